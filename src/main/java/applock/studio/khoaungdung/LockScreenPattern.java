/*
 * Full-screen lock shown over a protected app, asking for the saved pattern or four-digit code. A
 * correct entry in checkCode clears serv.lockActive, sets serv.donotLock and serv.unlockTime, and
 * finishes. Pressing Back instead opens the first home activity found and finishes, so the
 * protected app does not appear. onPause and onDestroy also clear serv.lockActive, and onDestroy
 * sends the user home only if the flag was still set. The "app" extra names the package being
 * unlocked.
 */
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
	EditText codeInput;
	TextView[] digitViews;
	/**
	 * Shows one star per typed character, so three typed digits fill the first three boxes.
	 */
	void showTypedDigits(){
		for(int i=0;i<digitViews.length;i++){
			if(i<codeInput.getText().toString().length()){
				digitViews[i].setText("*");
			}else{
				digitViews[i].setText("");
			}
		}
	}
	@Override
	public void onBackPressed() {
		// Queries activities for MAIN with the HOME category and tries them in order. break stops
		// after the first successful start, while an exception moves on to the next candidate. If
		// none resolves, nothing is launched but the activity still finishes.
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
		// Clearing the flag here means onDestroy skips its own home launch, so home is not started
		// twice.
		serv.lockActive=false;
		finish();
	}
	// The back button of the patternlock layout, which ChangeCode shares: the same as Back here.
	public void back(View v){
		onBackPressed();
	}

	PatternView patternView;
	RelativeLayout codeLayout;
	int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences prf =getSharedPreferences("lock",MODE_PRIVATE);
		type=prf.getInt("type", 0);
		// Uses the same type rule and preference keys as ChangeCode, so the code set there is the
		// one checked here.
		if(type==0){
			code=prf.getString("pass", "");
		}else{
			code=prf.getString("passNumber", "");
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features and flags are applied before setContentView.
		getWindow().addFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.patternlock);
		messageView=(TextView)findViewById(R.id.mess);
		patternView=(PatternView)findViewById(R.id.pt);
		codeLayout=(RelativeLayout)findViewById(R.id.llcode);
        codeInput=(EditText)findViewById(R.id.code);
        
        digitViews=new TextView[4];
        for(int i=0;i<digitViews.length;i++){
        	digitViews[i]=(TextView)findViewById(getResources().getIdentifier("txtCode" + (i+1), "id", getPackageName()));
        }
        patternView.setOnPatternListener(new PatternCallback(this));
        codeInput.setOnKeyListener(new PatternKeyListener(this));
        codeInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				showTypedDigits();
				if(codeInput.getText().toString().length()==4){
					if(!checkCode(codeInput.getText().toString())){
						s.clear();
						return;
					}
					codeInput.setText("");
				}
			}
		});
        if(type==0){
        	patternView.setVisibility(View.VISIBLE);
        	codeLayout.setVisibility(View.GONE);
        }else{
        	patternView.setVisibility(View.GONE);
        	codeLayout.setVisibility(View.VISIBLE);
        	// In digit mode the field takes focus and the soft keyboard is forced visible, since
        	// there is no pattern grid to use.
        	codeInput.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(codeInput, 0);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only runs when no earlier path (checkCode, onBackPressed, onPause) has already cleared
		// the flag.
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
	/**
	 * Returns false when the entry was fully handled (unlocked, or a lockout started) and true
	 * after a wrong-code toast. Either way the caller clears the field. The count is static and
	 * separate from ChangeCode's: the sixth consecutive miss starts PatternCountdownThread.
	 */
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
		// The flag is cleared whenever this screen leaves the foreground, not only after a correct
		// code.
		serv.lockActive=false;
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// With no saved code this screen cannot be passed, so it hands over to MainActivity, whose
		// onResume opens ChangeCode when no code exists.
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
