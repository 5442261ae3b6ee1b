package applock.studio.khoaungdung;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Iterator;
import java.util.List;

public class LockScreenPattern extends Activity{
	String code;
	TextView messageView;
	EditText code_et;
	TextView[] n;
	void kb(){
		for(int i=0;i<n.length;i++){
			if(i<code_et.getText().toString().length()){
				n[i].setText("*");
			}else{
				n[i].setText("");
			}
		}
	}
	@Override
	public void onBackPressed() {
		final PackageManager pm = getPackageManager();

		final Intent intent = new Intent(Intent.ACTION_MAIN)

		.addCategory(Intent.CATEGORY_HOME);

		List resolveInfos = pm.queryIntentActivities(intent,

		PackageManager.MATCH_DEFAULT_ONLY);

		for (Iterator<ResolveInfo> infos = resolveInfos.iterator(); infos.hasNext();) {

				try {

						ResolveInfo info = infos.next();

						Intent newIntent = new Intent();

						newIntent.setClassName(info.activityInfo.packageName,

						info.activityInfo.name);

						newIntent.addCategory(Intent.CATEGORY_LAUNCHER);

						startActivity(newIntent);

						break;

				} catch (Exception e) {

						e.printStackTrace();

				}

		}
		serv.lockActive=false;
		finish();
	}
	// The back button of the patternlock layout, which ChangeCode shares: the same as Back here.
	public void back(View v){
		onBackPressed();
	}

	PatternView pt;
	RelativeLayout ll_code;
	int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences prf =getSharedPreferences("lock",0);
		type=prf.getInt("type", 0);
		if(type==0){
			code=prf.getString("pass", "");
		}else{
			code=prf.getString("passNumber", "");
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.patternlock);
		messageView=(TextView)findViewById(R.id.mess);
		pt=(PatternView)findViewById(R.id.pt);
		ll_code=(RelativeLayout)findViewById(R.id.llcode);
        code_et=(EditText)findViewById(R.id.code);
        
        n=new TextView[4];
        for(int i=0;i<n.length;i++){
        	n[i]=(TextView)findViewById(getResources().getIdentifier("txtCode" + (i+1), "id", getPackageName()));
        }
        pt.setOnPatternListener(new PatternCallback(this));
        code_et.setOnKeyListener(new PatternKeyListener(this));
        code_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				kb();
				if(code_et.getText().toString().length()==4){
					if(!checkCode(code_et.getText().toString())){
						s.clear();
						return;
					}
					code_et.setText("");
				}
			}
		});
        if(type==0){
        	pt.setVisibility(View.VISIBLE);
        	ll_code.setVisibility(View.GONE);
        }else{
        	pt.setVisibility(View.GONE);
        	ll_code.setVisibility(View.VISIBLE);
        	code_et.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(code_et, 0);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(serv.lockActive){
			final PackageManager pm = getPackageManager();

			final Intent intent = new Intent(Intent.ACTION_MAIN)

			.addCategory(Intent.CATEGORY_HOME);

			List resolveInfos = pm.queryIntentActivities(intent,

			PackageManager.MATCH_DEFAULT_ONLY);

			for (Iterator<ResolveInfo> infos = resolveInfos.iterator(); infos.hasNext();) {

					try {

							ResolveInfo info = infos.next();

							Intent newIntent = new Intent();
							
							newIntent.setClassName(info.activityInfo.packageName,

							info.activityInfo.name);

							newIntent.addCategory(Intent.CATEGORY_LAUNCHER);

							startActivity(newIntent);

							break;

					} catch (Exception e) {

							e.printStackTrace();

					}

			}
			serv.lockActive=false;
		}
	}
	static int failedAttempts=0;
	boolean checkCode(String s){
		if(code.equals(s)){
			failedAttempts=0;
			unlockedPackage=getIntent().getStringExtra("app");
			serv.lockActive=false;
			serv.donotLock=true;
			serv.unlockTime=System.currentTimeMillis();
			finish();
			return false;
		}else{
			failedAttempts++;
			if(failedAttempts>5){
				new PatternCountdownThread(LockScreenPattern.this).start();
				return false;
			}
			Toast.makeText(this, R.string.wrong_passcode, Toast.LENGTH_SHORT).show();
		}
		return true;
	}
	String unlockedPackage;
	@Override
	protected void onPause() {
		serv.lockActive=false;
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(code.length()<=0){
			startActivity(new Intent(this,MainActivity.class));
			finish();
		}
		unlockedPackage=getIntent().getStringExtra("app");
		PackageManager pm=getPackageManager();
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().a(pm.getInstallerPackageName(unlockedPackage)).build();
		adView.loadAd(adRequest);
	}

}
