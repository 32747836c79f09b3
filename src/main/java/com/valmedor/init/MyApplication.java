/*
 * Application object that holds the logged-in user for the whole process. Threads such as
 * GetInfoByUserid reach that user through getCurrentUser. On start it logs a summary of up to 40
 * running tasks, then shows a toast when checkNet finds no usable network.
 */
package com.valmedor.init;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.valmedor.vo.UserVO;

import java.util.List;

public class MyApplication extends Application {

	/**
	 * Stays null until setUser is called, so getCurrentUser returns null before login.
	 */
	private UserVO user;
	
	@Override
	public void onCreate() {
		super.onCreate();
		String info = "";
		ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(40);
		for(ActivityManager.RunningTaskInfo info2 : list){
			info += "一个任务信息开始：/n";
			info += "当前任务中正处于运行状态的activity数目:"+info2.numRunning;
			info += "当前任务中的activity数目: "+info2.numActivities;
			info += "启动当前任务的activity名称:"+info2.baseActivity.getClassName();
		}
		Log.d("rft", info);
		
		if(!checkNet(this)){
			Toast.makeText(getApplicationContext(), "没有可用的网络！", Toast.LENGTH_SHORT).show();
		}
		Log.d("rft","执行Application。。。。。。。。");
	}

	public UserVO getCurrentUser() {
		return this.user;
	}

	public void setUser(UserVO user) {		
		this.user = user;
	}
	
	
	/**
	 * Returns true only when an active network exists, that network reports isAvailable, and the
	 * background data setting is on. It is stricter than isConnect in one way and looser in
	 * another, because it checks isAvailable rather than isConnected.
	 */
	public static boolean checkNet(Context context){
       boolean isAvailable=false;
       ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
       NetworkInfo info = mConnectivity.getActiveNetworkInfo();
       if(info==null){
           isAvailable=false;
       }else{
          boolean isConnected=info.isAvailable();
          if(isConnected){     
             // With background data turned off, the result is false even when a network is
             // available.
             boolean  mark=mConnectivity.getBackgroundDataSetting(); 
             if(mark){
               isAvailable=true;
             }else{ 
               isAvailable=false;
             }
          }else{
        
           isAvailable=false;
         }
       }
       
       return isAvailable;
     }
}
