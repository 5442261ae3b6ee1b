/*
 * Home screen of the app. It starts serv, asks for usage access on Lollipop and later when that
 * access is missing, and offers buttons to pick locked apps, choose a theme or change the code. On
 * each resume it rereads the code for the current type and, if none is saved, opens ChangeCode for
 * a result. An interstitial ad loaded in onCreate is shown, if ready, when the Apps or Theme
 * screen is opened.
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
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity{
	SharedPreferences prefs;
	String code;
	String[] apps;
	boolean initialized=false,returnedFromChangeCode=false;
	int type;
	@SuppressLint("InlinedApi")
	public static boolean isUsageAccessDenied(Context context) {
		boolean denied=true;
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
			AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			denied = (appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
					applicationInfo.uid, applicationInfo.packageName) != AppOpsManager.MODE_ALLOWED);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return denied;
}

	@SuppressLint("InlinedApi")
	void showPermissionDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this)
				.setMessage("Please grant us your app usage access permission.")
				.setTitle("Permission need")
				.setPositiveButton("Ok", new MainUsageSettingsListener(this));
		builder.create().show();
	}
	public void apps(View v){
		startActivity(new Intent(this,Apps.class));
		if(interstitial.isLoaded()){
			interstitial.show();
		}
	}
	public void theme(View v){
		startActivity(new Intent(this,Theme.class));
		if(interstitial.isLoaded()){
			interstitial.show();
		}
	}
	public void back(View v){
		finish();
	}
	public void changeCode(View v){
		Log.e("START","GOTO CHANGECODE");
		startActivity(new Intent(this,ChangeCode.class));	
	}
	/**
	 * ChangeCode answers RESULT_CANCELED from its back button and RESULT_OK after saving. Only a
	 * cancel is recorded, and once set the flag stays true for this instance.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_CANCELED){
			returnedFromChangeCode=true;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		startService(new Intent(this,serv.class));
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP && isUsageAccessDenied(this)){
			showPermissionDialog();
		}
		prefs = getSharedPreferences("lock", MODE_PRIVATE);
		apps = prefs.getString("lock","").split(",");
		type=prefs.getInt("type",0);
		if(type==0){
			code=prefs.getString("pass","");
		}else{
			code=prefs.getString("passNumber","");
		}
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder()
        	.build();
        interstitial.loadAd(adRequest);
	}
	private InterstitialAd interstitial;
	@Override
	protected void onResume() {
		super.onResume();
		// Reread on every resume because ChangeCode may have just stored a code under "pass" or
		// "passNumber".
		type=prefs.getInt("type",0);
		if(type==0){
			code=prefs.getString("pass","");
		}else{
			code=prefs.getString("passNumber","");
		}
		// On first launch code is "" and the flag is false, so ChangeCode opens with request code
		// 1. After a cancel, onActivityResult runs before onResume, so the flag is already true
		// and the prompt is not reopened.
		if(code.length()<=0){
			if(!returnedFromChangeCode){
				Log.e("START","GOTO CHANGECODE");
				startActivityForResult(new Intent(this,ChangeCode.class),1);
			}
		}
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

}
