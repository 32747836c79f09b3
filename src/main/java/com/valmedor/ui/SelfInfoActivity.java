/*
 * Shows the logged-in user's profile: default bank card, location, address, balance, masked phone
 * number, certificate type and number, and name. With no current user it shows a toast, opens
 * LoginActivity and finishes. The location is built from province and city ids looked up in the
 * local area table through DatabaseHelper. If that table is empty, processThread loads the area
 * list on a worker thread, inserts the rows, and signals the main-looper handler, which fills in
 * the location and address and dismisses the progress dialog. The four buttons go back or open
 * edit screens, and each one closes the database helper.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valmedor.CommonData;
import com.valmedor.database.DatabaseHelper;
import com.valmedor.init.MyApplication;
import com.valmedor.util.AssistUtil;
import com.valmedor.util.UtilInterface;
import com.valmedor.vo.AcctVo;
import com.valmedor.vo.AreaVO;

import java.util.List;

public class SelfInfoActivity extends Activity{
	private TextView telephone;
	private ImageButton goback,modifyib,modify_number_ib,modify_bank_ib;
	private TextView balance;
	private TextView realname;
	private TextView certType,certNo;
	private TextView defult_bank;
	private DatabaseHelper db;
	private TextView user_adress_tv;
	private TextView location_city;
	/**
	 * Holds the result of selectprovice; only its row count is read, to decide whether area data
	 * must be loaded first.
	 */
	private Cursor proviceCursor;
	MyApplication app;
	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread even though the worker in
	 * processThread sends the message.
	 */
	Handler handler;
	/**
	 * Created only in processThread and dismissed only by the handler, so it exists only when area
	 * data had to be loaded.
	 */
	private ProgressDialog pd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.self_info);

		app = (MyApplication)this.getApplication();
		if(app.getCurrentUser() == null){
			Toast.makeText(getApplicationContext(), "您未登录，请先登录", Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(SelfInfoActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			
		}else{
			
			// Must be created before processThread runs, because the worker thread sends its
			// completion message to this handler.
			handler = new Handler(Looper.getMainLooper()){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// An id of "0" contributes an empty string; any other id is resolved to a
					// name, and the names are joined with no separator. For example, province "0"
					// and a known city id give just the city name.
					String location = ("0".equals(app.getCurrentUser().getProvinceid())?"":db.selectNameById(app.getCurrentUser().getProvinceid())) + (("0".equals(app.getCurrentUser().getCityid()))?"":db.selectNameById(app.getCurrentUser().getCityid()));
					location_city.setText(location);
					user_adress_tv.setText(app.getCurrentUser().getAddress());
					pd.dismiss();
				}
			};

			goback=(ImageButton)findViewById(R.id.backib);
			modifyib=(ImageButton)findViewById(R.id.change_ib);
			modify_number_ib=(ImageButton)findViewById(R.id.modify_number_ib);
			modify_bank_ib=(ImageButton)findViewById(R.id.modify_bank_ib);
			balance = (TextView)findViewById(R.id.balance);
			telephone = (TextView)findViewById(R.id.telephone);
			certType = (TextView)findViewById(R.id.certificate_type_show);
			certNo = (TextView)findViewById(R.id.certificate_no);
			realname = (TextView)findViewById(R.id.realname);
			
			defult_bank =(TextView)findViewById(R.id.defult_bank);
			// With a default card, its number is shown through bankCodeToX; with none, a "not set"
			// text is shown.
			defult_bank.setText(app.getCurrentUser().getBankcard() == null ? "未设置默认银行卡" : AssistUtil.bankCodeToX(app.getCurrentUser().getBankcard().getBankCard()));
			
			location_city = (TextView)findViewById(R.id.location_city);
			user_adress_tv = (TextView)findViewById(R.id.user_adress_tv);
			
			// db must be assigned before processThread starts, since both the worker's inserts and
			// the handler's lookups use this field.
			db = new DatabaseHelper(this);
			
			proviceCursor = db.selectprovice();
			// An empty province result means the area table has no data yet, so the location is
			// filled in later by the handler.
			if(proviceCursor.getCount() <= 0){
				// 本地没有地区数据时先从接口加载
				processThread(db);
				
				
			}else{
				// Same location rule as in the handler, run at once because the area data is
				// already local.
				String location = ("0".equals(app.getCurrentUser().getProvinceid())?"":db.selectNameById(app.getCurrentUser().getProvinceid())) + (("0".equals(app.getCurrentUser().getCityid()))?"":db.selectNameById(app.getCurrentUser().getCityid()));
				location_city.setText(location);
				user_adress_tv.setText(app.getCurrentUser().getAddress());
			}
			
			//资金账户余额显示
			List<AcctVo> acclist = app.getCurrentUser().getAcctlist();
			if(acclist != null){
			for (AcctVo acctVo : acclist) {
				if(acctVo.getAcctType().equals("4")){//余额账户，单位：分
					
					// getFee is parsed as an integer and divided by 100.0, so "12345" is shown as
					// 123.45. If several type "4" accounts exist, the last one in the list is
					// shown.
					balance.setText(String.valueOf(Integer.valueOf(acctVo.getFee())/100.0));
					
				}
					
			}
			}	
			//手机号码显示隐藏中间位数
			telephone.setText(app.getCurrentUser().getMobile()!=null&&!"".equals(app.getCurrentUser().getMobile())?AssistUtil.hiddenMobile(app.getCurrentUser().getMobile()):"您未绑定手机号");
			
			//证件类型显示
			certType.setText(CommonData.CERTTYPE.get(app.getCurrentUser().getCertType()));
			
			//证件号码显示隐藏中间位数
			certNo.setText("".equals(app.getCurrentUser().getCertNo())?"未填写证件号" : AssistUtil.hiddenCertNo(app.getCurrentUser().getCertNo()));
			
			//显示用户名，为空时显示登录名
			realname.setText(app.getCurrentUser().getUserName().equals("")?app.getCurrentUser().getLoginName():app.getCurrentUser().getUserName());
			
			//返回及相关功能的实现
			goback.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					onBackPressed();
					// The helper is closed after the back navigation is requested; the other
					// buttons also close it when they leave this screen.
					db.close();
				}
			});
			
			//修改预留通信方式的实现
			modify_number_ib.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(SelfInfoActivity.this, ChangeBindMobileActivity.class);
					startActivity(intent);
					db.close();
				}
				
			});
			
			//修改银行卡
			modify_bank_ib.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(SelfInfoActivity.this,CardManagerForRftActivity.class);
					startActivity(intent);
					db.close();
				}
				
			});		
			//修改个人信息界面的转向
			modifyib.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(SelfInfoActivity.this,ModifyPersonInfo.class);
					startActivity(intent);
					db.close();
				}
				
			});
		}
	}
	

		/**
		 * Shows a modal progress dialog, then fetches and stores the area list off the UI thread.
		 * The inserts go through the db field.
		 */
		private void processThread(final DatabaseHelper dbs) {
			pd = ProgressDialog.show(this, "加载数据","正在加载数据....");
			new Thread(){
				@Override
				public void run() {
					// Gives this worker thread its own Looper before the network call and the
					// database inserts.
					Looper.prepare();
					List<AreaVO> arealist = UtilInterface.getAreaList();
						// A null list skips the inserts, but the handler is still signalled below,
						// so the dialog is dismissed in both cases.
						if (arealist != null)
						for (AreaVO areaVO : arealist) {
							db.insert(areaVO.getId(), areaVO.getParentid(), areaVO.getName(), areaVO.getCode(), areaVO.getLevel());
						}
					
						// The handler ignores the message code; any message triggers the location
						// refresh and the dialog dismissal.
						handler.sendEmptyMessage(0);
				}				
			}.start();
		}
		
}
