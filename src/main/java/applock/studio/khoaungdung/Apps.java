/*
 * Shows the installed applications in a list so the user can choose which packages are locked. The
 * choice is kept in the "lock" preferences as one comma-joined string under the key "lock".
 * onCreate reads that string into lockedList, wires up the search field and hands loading to
 * AppsLoadTask behind loadingDialog. loadApps prepares the labelled, sorted package list the
 * adapter shows. saveLockList writes the list back and also hands it to serv.lockedPackages, so
 * the running service sees the change without rereading preferences.
 */
package applock.studio.khoaungdung;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Apps extends Activity{
	ProgressDialog loadingDialog;
	ArrayList lockedList;
	AppListAdapter listAdapter;
	ListView lv;

	PackageManager pm;
	List<ApplicationInfo> packages;
	EditText searchField;
	ImageButton searchButton;
	Button closeButton;
	TextView titleView;
	boolean searching=false;
	String[] apps;
	IconCache iconCache;
	/**
	 * Overwrites each ApplicationInfo.name with its display label so that search and
	 * AppNameComparator work on the visible text. It appends " (System app)" when FLAG_SYSTEM is
	 * set, so a system package labelled Phone becomes "Phone (System app)".
	 */
	public void loadApps(){
		pm = getPackageManager();
        // get a list of installed apps.
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for(int i=0;i<packages.size();i++){
    		packages.get(i).name=(String)pm.getApplicationLabel(packages.get(i));
    		if(isSystemApp(packages.get(i))){
    			packages.get(i).name+=" (System app)";
    		}
    	}
		Collections.sort(packages, new AppNameComparator(this));
	}
	/**
	 * Joins the entries with commas and no trailing separator, so [a, b, c] is stored as "a,b,c"
	 * and an empty list is stored as an empty string.
	 */
	void saveLockList(){
		SharedPreferences prf =getSharedPreferences("lock",MODE_PRIVATE);
		StringBuffer apps=new StringBuffer();
		for(String app : (ArrayList<String>)lockedList){
			if(apps.length()>0){
				apps.append(",").append(app);
			}else{
				apps.append(app);
			}
		}
		prf.edit().putString("lock", apps.toString()).commit();
		// Hands over the same list object, not a copy, so later edits to lockedList in this
		// activity reach the service as well.
		serv.lockedPackages=lockedList;
	}
	public void back(View v){
		finish();
	}
	public void changeCode(View v){
		startActivity(new Intent(this,ChangeCode.class));
	}
	public void closeSearch(View v){
		titleView.setVisibility(View.VISIBLE);
		searchField.setVisibility(View.GONE);
		closeButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.VISIBLE);
		searchField.clearFocus();
	}
	final boolean isSystemApp(ApplicationInfo pInfo) {
		  return ((pInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
		}
	public void search(View v){
		titleView.setVisibility(View.GONE);
		searchField.setVisibility(View.VISIBLE);
		closeButton.setVisibility(View.VISIBLE);
		searchButton.setVisibility(View.GONE);
		searchField.requestFocus();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.apps);
		searchField=(EditText)findViewById(R.id.search);
		searchButton=(ImageButton)findViewById(R.id.btnsearch);
		closeButton=(Button)findViewById(R.id.btnclose);
		titleView=(TextView)findViewById(R.id.title);
		SharedPreferences prf =getSharedPreferences("lock",MODE_PRIVATE);
		// When nothing is saved, the default list holds this app's own package, the delete and
		// settings intent action strings, and the settings and package installer packages. Entries
		// are therefore a mix of package names and action names.
		apps=prf.getString("lock", getPackageName()+","+Intent.ACTION_DELETE+","+Settings.ACTION_SETTINGS+",com.android.settings,com.android.packageinstaller").split(",");
		lockedList=new ArrayList();
		for(String app : apps){
			lockedList.add(app);
		}
		lv=(ListView)findViewById(R.id.lv);
		searchField.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A non-empty query filters a copy of packages by case-insensitive substring match
				// on the label. The searching flag is set while the filter runs.
				if(s.length()>0){
					if(searching)
						return;
					searching=true;
					// onTextChanged already runs on the UI thread, so runOnUiThread executes the
					// Runnable at once and the filter finishes before this callback returns.
					Apps.this.runOnUiThread(new Runnable() {
						public void run() {
							ArrayList mPackages = new ArrayList<ApplicationInfo>();
							mPackages.addAll(packages);
							String s=searchField.getText().toString();
							for(int i=0;i<mPackages.size();i++){
								if(!((ApplicationInfo)mPackages.get(i)).name.toLowerCase().contains(s.toLowerCase())){
						        	// Decrementing i after a removal keeps the index on the
						        	// element that shifted down. For example, removing index 2 of
						        	// 5 moves the old index 3 to 2, which is then checked next.
						        	mPackages.remove(i);
						        	i--;
						        	continue;
						        }
							}
							// Only the adapter's list is replaced; packages stays complete, so the
							// next query filters the full set again.
							listAdapter.appList=mPackages;
					        listAdapter.notifyDataSetChanged();
					        searching=false;
						}
					});
				}else{
					// The empty query gives back the whole list.
					listAdapter.getFilter().filter(s);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// The dialog is shown before the task starts so the screen is covered while AppsLoadTask
		// loads the list.
		loadingDialog=ProgressDialog.show(this, "", "Please wait...");
		new AppsLoadTask(this).execute();
	}
	
}
