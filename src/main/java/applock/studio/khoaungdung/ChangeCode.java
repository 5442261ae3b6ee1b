package applock.studio.khoaungdung;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ChangeCode extends Activity {
	String code;
	boolean confirm=false,check=false;
	EditText code_et;
	static int error=0;
	@SuppressLint("InlinedApi")
	public static boolean checkAccessStats(Context context) {
		boolean denied=true;
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
			AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
					applicationInfo.uid, applicationInfo.packageName);
			denied = (mode != AppOpsManager.MODE_ALLOWED);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return denied;
    }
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
	static long lockoutTime=0;
	boolean handleCodeEntry(String s){
		if(code.length()<=0){
			code=s;
			confirm=true;
			check=false;
			mts.setText(getString(R.string.confirm_code));
		}else{
			if(check){
				if(code.equals(s)){
					confirm=false;
					check=false;
					mts.setText(getString(R.string.enter_new_code));
					error=0;
					return false;
				}else{
					error++;
					if(error>5){
						lockoutTime=30000;
						new CountdownThread(ChangeCode.this).start();
						return false;
					}
					Toast.makeText(this, getString(R.string.wrong_passcode), Toast.LENGTH_SHORT).show();
					return false;
				}
			}else{
				if(confirm){
					if(s.equals(code)){
						error=0;
						serv.donotLock=true;
						serv.unlockTime=System.currentTimeMillis();
						Toast.makeText(this, R.string.passcode_changed, Toast.LENGTH_SHORT).show();
						SharedPreferences prf =getSharedPreferences("lock",0);
						if(type==0){
							prf.edit().putString("pass", s).commit();
						}else{
							prf.edit().putString("passNumber", s).commit();
						}
						setResult(RESULT_OK);
						finish();
						return false;
					}else{
						Toast.makeText(this, R.string.passcode_not_match, Toast.LENGTH_SHORT).show();
					}
					
				}else{
					code=s;
					confirm=true;
					check=false;
					mts.setText(getString(R.string.confirm_code));
				}
			}
		}
		return true;
	}
	TextView mts;
	@SuppressLint("InlinedApi")
	void showGrantDialog()
	{
	    AlertDialog.Builder builder = new AlertDialog.Builder(ChangeCode.this)
	            .setMessage("Please grant us your app usage access permission.")
	            .setTitle("Permission need")
	            .setPositiveButton("Ok", new UsageSettingsListener(this));
	    builder.create().show();

	}
	public void back(View v){
		if(code.length()<=0)
			return;
		setResult(RESULT_CANCELED);
		finish();
	}
	RelativeLayout ll_code;
	PatternView pt;
	int type;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.patternlock);
        startService(new Intent(this,serv.class));
        SharedPreferences prf =getSharedPreferences("lock",0);
        type=prf.getInt("type", 0);
        if(type==0){
        	code=prf.getString("pass", "");
        }else{
        	code=prf.getString("passNumber", "");
        }
        mts=(TextView)findViewById(R.id.mess);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP && checkAccessStats(this)){
            showGrantDialog();
        }
        if(code.length()>0){
            mts.setText(getString(R.string.enter_current_code));
            check=true;
            confirm=false;
        }else{
            mts.setText(getString(R.string.enter_new_code));
            check=false;
            confirm=false;
        }
        if(lockoutTime>0){
        	new CountdownThread(ChangeCode.this).start();
        }

        ll_code=(RelativeLayout)findViewById(R.id.llcode);
        code_et=(EditText)findViewById(R.id.code);
        pt=(PatternView)findViewById(R.id.pt);
        n=new TextView[4];
        for(int i=0;i<n.length;i++){
        	n[i]=(TextView)findViewById(getResources().getIdentifier("txtCode" + (i+1), "id", getPackageName()));
        }
        pt.setOnPatternListener(new ChangeCodeCallback(this));
        code_et.setOnKeyListener(new ChangeCodeKeyListener(this));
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
					if(!handleCodeEntry(code_et.getText().toString())){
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
        }
    }
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
