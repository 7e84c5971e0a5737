/*
 * Demo screen that wires four buttons to the collection library: record a sample row, read the
 * stored rows, clear them, and upload. onCreate initializes the library before any button gets its
 * listener, so every click reaches an initialized library.
 */
package com.seldevan.bi.simple;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.seldevan.bi.BusinessIntelligence;
import com.seldevan.bi.R;
import com.seldevan.bi.db.DBManager;
import com.zalnovex.yhglobal.net.URLs;

public class SimpleActivity extends Activity implements View.OnClickListener {
	Button collect;
	Button delete;
	Button get;
	Button upload;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on that thread.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_activity);
		initCollect();
		collect = (Button) findViewById(R.id.collect);
		delete = (Button) findViewById(R.id.delete);
		get = (Button) findViewById(R.id.get);
		upload = (Button) findViewById(R.id.upload);
		get.setOnClickListener(this);
		delete.setOnClickListener(this);
		collect.setOnClickListener(this);
		upload.setOnClickListener(this);
    }

    /**
     * 初始化采集
     */
    
    void initCollect(){
        // Arguments follow init's order. The database is a file of the app's databases folder, the
        // upload goes to the app's collector address (URLs.HOST), and debug logging is off.
        BusinessIntelligence.init(this,"BI","测试APP","测试渠道","中文","5.1.1","Android","G9200","2656*1369","1.0","1231242132","bbg_collect_db_01.db3",URLs.getURL("", null),false);
    }
    
	/**
	 * 弹出Toast
	 * 
	 * @param msg
	 */
	void showToast(final String msg) {
		// Posting lets showToast be called from a background thread, since the toast is then built
		// on the handler's thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(SimpleActivity.this, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Exceptions from any button's library call are printed rather than thrown, so a failed
		// action leaves the screen running.
		try{
		switch (v.getId()) {
		case R.id.collect:
			// Fixed sample values, so every press stores the same row apart from its collection
			// time.
			BusinessIntelligence.getCollectionManager().onCollection(SimpleActivity.this, "4.1.1.2.1.2", "4G", "1.2.3.1.1", "首页", "13000000000");
			break;
		case R.id.get:
			// The rows read back are discarded; this only exercises the database read.
			DBManager.getCollection(SimpleActivity.this);
			break;
		case R.id.delete:
			DBManager.clearCollection(SimpleActivity.this);
			break;
		case R.id.upload:
			BusinessIntelligence.upload(this);
			break;
		}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
