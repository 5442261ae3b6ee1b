/*
 * Lets the user set or replace the unlock code, either a drawn pattern or a four-digit number
 * depending on the "type" preference. handleCodeEntry works as a small state machine driven by
 * check and confirm. With a saved code it first asks for the current one (check), then takes a new
 * code and asks for it again (confirm). Only a matching repeat is written to "pass" or
 * "passNumber". PatternView (through ChangeCodeCallback) and the digit field both feed entries in.
 * failedAttempts and lockoutTime are static, so a lockout outlives this instance and is resumed in
 * onCreate.
 */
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
	EditText codeInput;
	/**
	 * Shared by every instance of this activity. It is reset only by a correct current code or by
	 * a successful save.
	 */
	static int failedAttempts=0;
	@SuppressLint("InlinedApi")
	public static boolean isUsageAccessDenied(Context context) {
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
	TextView[] digitViews;
	/**
	 * Shows one star per typed character across the four boxes, so "12" gives "*", "*", "", "".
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
	static long lockoutTime=0;
	/**
	 * Returns false on paths that finish a step (current code passed or failed, lockout started,
	 * change saved), after which the caller clears the Editable directly. Returns true otherwise,
	 * after which the caller resets the field with setText.
	 */
	boolean handleCodeEntry(String s){
		// An empty code means there is neither a saved code nor a pending candidate. This entry
		// becomes the candidate, and the next entry must repeat it.
		if(code.length()<=0){
			code=s;
			confirm=true;
			check=false;
			messageView.setText(getString(R.string.confirm_code));
		}else{
			if(check){
				if(code.equals(s)){
					confirm=false;
					check=false;
					messageView.setText(getString(R.string.enter_new_code));
					failedAttempts=0;
					return false;
				}else{
					failedAttempts++;
					// The sixth wrong current code in a row (count reaching 6) sets lockoutTime to
					// 30000 and starts CountdownThread in place of the toast.
					if(failedAttempts>5){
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
						failedAttempts=0;
						serv.donotLock=true;
						serv.unlockTime=System.currentTimeMillis();
						Toast.makeText(this, R.string.passcode_changed, Toast.LENGTH_SHORT).show();
						SharedPreferences prf =getSharedPreferences("lock",MODE_PRIVATE);
						// The key follows type: 0 stores under "pass", anything else under
						// "passNumber". These are the same keys that onCreate and the lock screen
						// read back.
						if(type==0){
							prf.edit().putString("pass", s).commit();
						}else{
							prf.edit().putString("passNumber", s).commit();
						}
						setResult(RESULT_OK);
						finish();
						return false;
					}else{
						// A mismatch leaves code and confirm unchanged, so the next entry is
						// compared against the same candidate again.
						Toast.makeText(this, R.string.passcode_not_match, Toast.LENGTH_SHORT).show();
					}
					
				}else{
					// Reached after the current code was accepted: this entry becomes the new
					// candidate, which must then be repeated.
					code=s;
					confirm=true;
					check=false;
					messageView.setText(getString(R.string.confirm_code));
				}
			}
		}
		return true;
	}
	TextView messageView;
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
		// Back does nothing until code holds something, either the saved code or a first candidate
		// entry, so the user cannot leave this screen with nothing set.
		if(code.length()<=0)
			return;
		setResult(RESULT_CANCELED);
		finish();
	}
	RelativeLayout codeLayout;
	PatternView patternView;
	int type;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.patternlock);
        startService(new Intent(this,serv.class));
        SharedPreferences prf =getSharedPreferences("lock",MODE_PRIVATE);
        type=prf.getInt("type", 0);
        if(type==0){
        	code=prf.getString("pass", "");
        }else{
        	code=prf.getString("passNumber", "");
        }
        messageView=(TextView)findViewById(R.id.mess);
        // The usage-stats operation string exists only from Lollipop on, so older versions skip
        // the check.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP && isUsageAccessDenied(this)){
            showGrantDialog();
        }
        if(code.length()>0){
            messageView.setText(getString(R.string.enter_current_code));
            check=true;
            confirm=false;
        }else{
            messageView.setText(getString(R.string.enter_new_code));
            check=false;
            confirm=false;
        }
        // lockoutTime is static, so a lockout started by an earlier instance is resumed here.
        if(lockoutTime>0){
        	new CountdownThread(ChangeCode.this).start();
        }

        codeLayout=(RelativeLayout)findViewById(R.id.llcode);
        codeInput=(EditText)findViewById(R.id.code);
        patternView=(PatternView)findViewById(R.id.pt);
        digitViews=new TextView[4];
        for(int i=0;i<digitViews.length;i++){
        	// The four digit boxes are found by resource name, txtCode1 to txtCode4, through
        	// getIdentifier.
        	digitViews[i]=(TextView)findViewById(getResources().getIdentifier("txtCode" + (i+1), "id", getPackageName()));
        }
        patternView.setOnPatternListener(new ChangeCodeCallback(this));
        codeInput.setOnKeyListener(new ChangeCodeKeyListener(this));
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
				// A code is complete at four characters; shorter input only updates the stars.
				if(codeInput.getText().toString().length()==4){
					if(!handleCodeEntry(codeInput.getText().toString())){
						s.clear();
						return;
					}
					codeInput.setText("");
				}
			}
		});
        // Type 0 shows the pattern grid; any other value shows the digit layout.
        if(type==0){
        	patternView.setVisibility(View.VISIBLE);
        	codeLayout.setVisibility(View.GONE);
        }else{
        	patternView.setVisibility(View.GONE);
        	codeLayout.setVisibility(View.VISIBLE);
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
