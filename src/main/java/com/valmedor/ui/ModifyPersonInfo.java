/*
 * Lets a logged-in user view and edit profile details (name, certificate type and number,
 * province, city, address) and submit them to a server. onCreate fills the fields from the
 * application's current user and seeds a PersionInfoVO, which the pickers and the submit handler
 * keep updating. Province and city names come from a local area table; when that table is empty, a
 * background thread fills it from a remote area list, and a main-looper handler then refreshes the
 * labels and dismisses the progress dialog. Submitting checks the fields in order, sends an
 * encrypted request off the UI thread, and on return code "0000" shows a success alert and starts
 * a thread that reloads the profile.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valmedor.CommonData;
import com.valmedor.ErrorEnum;
import com.valmedor.database.DatabaseHelper;
import com.valmedor.init.GetMessageForCharge;
import com.valmedor.init.HttpUser;
import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;
import com.valmedor.init.RftRes;
import com.valmedor.thread.GetInfoByUserid;
import com.valmedor.util.AssistUtil;
import com.valmedor.util.DESedeutils;
import com.valmedor.util.UtilInterface;
import com.valmedor.util.ValidateUtil;
import com.valmedor.vo.AreaVO;
import com.valmedor.vo.PersionInfoVO;

import java.util.List;
import java.util.Map;

public class ModifyPersonInfo extends Activity {

	private EditText username, certype, certno, address,provice;
	private TextView bind_mobile;
	private EditText city;
	private ImageButton backib, sureib, select_card_btn, tel_ib, select_provice,
			select_citys;
	private MineAlert ma;
	private ProgressDialog pd;
	/**
	 * Holds the values to submit. Values not kept as text in the form (certificate type code,
	 * province id, city id) live only here, so the pickers must update both this object and the
	 * EditTexts.
	 */
	PersionInfoVO persionInfo = new PersionInfoVO();
	ListAdapter adapter;
	List<Map<String, String>> certypelist;
	private MyApplication app;
	private RftRes persionres;
	private DatabaseHelper db;
	/**
	 * The handler re-queries proviceCursor after the table is filled, and selectProvice reads
	 * whichever cursor is current when its dialog opens.
	 */
	private Cursor proviceCursor, citycursor;
	SimpleCursorAdapter priviceadapter, cityadapter;
	Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.self_information_change);
		backib = (ImageButton) findViewById(R.id.backib);
		sureib = (ImageButton) findViewById(R.id.sureib);
		select_card_btn = (ImageButton) findViewById(R.id.select_card_btn);
		tel_ib = (ImageButton) findViewById(R.id.tel_ib);
		username = (EditText) findViewById(R.id.loginame);
		certype = (EditText) findViewById(R.id.user_id_show_si);
		certno = (EditText) findViewById(R.id.user_certno_et);
		ma = new MineAlert(this);
		bind_mobile = (TextView) findViewById(R.id.user_mobile_si);
		provice = (EditText) findViewById(R.id.user_location_show_si);
		city = (EditText) findViewById(R.id.user_location_city_show_si);
		address = (EditText) findViewById(R.id.use_city_si_input);
		select_provice = (ImageButton)findViewById(R.id.select_provice_ib);
		select_citys = (ImageButton)findViewById(R.id.select_city_ib);
		db = new DatabaseHelper(this);
		proviceCursor = db.selectprovice();
		// Bound to the main looper so that the message from the loader thread updates views on the
		// UI thread. It reads app, which is assigned below before processThread can start. It also
		// dismisses pd, which only processThread creates.
		handler = new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				proviceCursor = db.selectprovice();
				// A province or city id of "0" shows an empty label instead of a looked-up name.
				provice.setText("0".equals(app.getCurrentUser().getProvinceid())?"":db.selectNameById(app.getCurrentUser().getProvinceid()));
				city.setText("0".equals(app.getCurrentUser().getCityid())?"":db.selectNameById(app.getCurrentUser().getCityid()));
				pd.dismiss();
			}	
		};
		app = (MyApplication) getApplication();
		if(app.getCurrentUser() == null){
			Toast toast = Toast.makeText(getApplicationContext(), "您未登录，请先登录", Toast.LENGTH_LONG);
			toast.show();
			//跳转登录
			Intent intentnolog = new Intent();
			intentnolog.setClass(this, LoginActivity.class);
			startActivity(intentnolog);
			finish();
		}else{
			// An empty province cursor means the area table has not been filled yet, so the names
			// are resolved only after the background download finishes.
			if(proviceCursor.getCount()>0){
				provice.setText("0".equals(app.getCurrentUser().getProvinceid())?"":db.selectNameById(app.getCurrentUser().getProvinceid()));
				city.setText("0".equals(app.getCurrentUser().getCityid())?"":db.selectNameById(app.getCurrentUser().getCityid()));
			}else{
				processThread(db);
			}
			address.setText(app.getCurrentUser().getAddress());
			username.setText(app.getCurrentUser().getUserName());
			certype.setText(CommonData.CERTTYPE.get(app.getCurrentUser().getCertType()));
			certno.setText(app.getCurrentUser().getCertNo());
			// When isValid is "1", the name, certificate type and certificate number are locked;
			// province, city and address stay editable.
			if("1".equals(app.getCurrentUser().isValid)){
				username.setFocusable(false);
				certype.setFocusable(false);
				certype.setEnabled(false);
				select_card_btn.setEnabled(false);
				certno.setFocusable(false);
			}
			persionInfo.setCertype(app.getCurrentUser().getCertType());
			persionInfo.setProviceid(app.getCurrentUser().getProvinceid());
			persionInfo.setCityid(app.getCurrentUser().getCityid());
			persionInfo.setAddress(app.getCurrentUser().getAddress());
			// A null or empty mobile shows a notice that no number is bound; otherwise the number
			// is shown through AssistUtil.hiddenMobile.
			bind_mobile.setText((app.getCurrentUser().getMobile()==null || "".equals(app.getCurrentUser().getMobile()))?"您未绑定手机号" : AssistUtil.hiddenMobile(app.getCurrentUser().getMobile()));
			tel_ib.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				Intent intent = new Intent(ModifyPersonInfo.this,
							ChangeBindMobileActivity.class);
					startActivity(intent);
					// Because of finish, leaving the mobile-change screen does not return to this
					// one.
					finish();
				}
			});
			certype.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SingleChoicesDialog();

				}
			});
			select_card_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SingleChoicesDialog();
				}
			});
			sureib.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The checks run in order, and the first failing check shows its toast and
					// stops the handler. The request is built only when every check passes,
					// including ValidateUtil.isIdcard on the certificate number.
					if (username != null
							&& "".equals(username.getText().toString())) {
						Toast toast = Toast.makeText(getApplicationContext(),
								"请输入真实姓名", Toast.LENGTH_SHORT);
						toast.show();
					} else if (address != null
							&& "".equals(address.getText().toString())) {
						Toast toast = Toast.makeText(getApplicationContext(),
								"填写常用地址", Toast.LENGTH_SHORT);
						toast.show();
					} else if (provice != null
							&& "".equals(address.getText().toString())) {
						Toast toast = Toast.makeText(getApplicationContext(),
								"请选择省市", Toast.LENGTH_SHORT);
						toast.show();
					} else if (city != null
							&& "".equals(address.getText().toString())) {
						Toast toast = Toast.makeText(getApplicationContext(),
								"请选择城市", Toast.LENGTH_SHORT);
						toast.show();
					} else if (certype != null
							&& "".equals(certype.getText().toString())) {
						Toast toast = Toast.makeText(getApplicationContext(),
								"请选择证件类型", Toast.LENGTH_SHORT);
						toast.show();
					} else if (certno != null
							&& "".equals(certno.getText().toString())) {
						Toast toast = Toast.makeText(getApplicationContext(),
								"请输入证件号码", Toast.LENGTH_SHORT);
						toast.show();
					} else if(!ValidateUtil.isIdcard(certno.getText().toString())){
						 Toast toast = Toast.makeText(getApplicationContext(),
									"证件号码格式不正确", Toast.LENGTH_SHORT);
							toast.show();
					}else if (provice != null
							&& "".equals(provice.getText().toString())) {
						Toast toast = Toast.makeText(getApplicationContext(),
								"请选择省份", Toast.LENGTH_SHORT);
						toast.show();
					} else if (city != null
							&& "".equals(city.getText().toString())) {
						Toast toast = Toast.makeText(getApplicationContext(),
								"请选择城市", Toast.LENGTH_SHORT);
						toast.show();
					} else {
						persionInfo.setUserid(app.getCurrentUser().getUserid());
						persionInfo.setUsername(username.getText().toString());
						persionInfo.setCertNo(certno.getText().toString());
						persionInfo.setChannelType("2");
						persionInfo.setEmail("".equals(app.getCurrentUser()
								.getEmail()) ? "" : app.getCurrentUser().getEmail());
						persionInfo.setMethod("personInfo");
						persionInfo.setMobile("".equals(app.getCurrentUser()
								.getMobile()) ? "" : app.getCurrentUser()
								.getMobile());
						persionInfo.setAddress(address.getText().toString());
						// 请求在后台线程发出，应答回到界面线程处理
						new Thread() { public void run() {
						persionres = modifyPersionInfo(persionInfo);
						runOnUiThread(new Runnable() { public void run() {
						// On success, the alert's only button opens UpBeforeLogin with extra type
						// "1" and finishes this screen. Meanwhile a GetInfoByUserid thread reloads
						// the user's data and the database helper is closed.
						if ("0000".equals(persionres.getReturnCode())) {
							ma.createAlert("系统提示", "个人信息修改成功", "返回账户管理", null,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent(
													ModifyPersonInfo.this,
													UpBeforeLogin.class);
											intent.putExtra("type", "1");
											startActivity(intent);
											finish();
										}
									}, null);
							new GetInfoByUserid(app.getCurrentUser().getUserid(),
									app).start();
							db.close();
						} else {
							// On failure, the toast shows the server message followed by
							// ErrorEnum's text for the result, and the same string is logged under
							// the tag "rft".
							Toast toast = Toast.makeText(
									getApplicationContext(),
									persionres.getMesssage() + ":"
											+ ErrorEnum.errorMessage(persionres),
									Toast.LENGTH_SHORT);
							toast.show();
							Log.d("rft", persionres.getMesssage() + ":"
									+ ErrorEnum.errorMessage(persionres));
						}
						}});
						}}.start();

					}

				}
			});
			backib.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// db is closed after onBackPressed, which by default finishes the activity.
					onBackPressed();
					db.close();
				}
			});
			provice.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					selectProvice();
					
				}
			});
			select_provice.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					selectProvice();
				}
			});
			city.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					selectcity();
				}
			});
			select_citys.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					selectcity();
				}
			});

		}
	}
	/**
	 * Shows a progress dialog, then a worker thread fetches the area list from UtilInterface and
	 * inserts every entry into the local table. The insert loop is skipped when the list is null.
	 * The thread then posts message 0, so the handler re-queries and closes the dialog in either
	 * case. Looper.prepare gives this worker thread a looper of its own.
	 */
	private void processThread(final DatabaseHelper dbs) {
		pd = ProgressDialog
				.show(this, "加载数据", "正在加载数据....");
		
		new Thread(){
			@Override
			public void run() {
				Looper.prepare();
				List<AreaVO> arealist = UtilInterface.getAreaList();
				if(arealist!=null)
				for(AreaVO areaVO : arealist){
					dbs.insert(areaVO.getId(), areaVO.getParentid(), areaVO.getName(), areaVO.getCode(), areaVO.getLevel());
				}
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
	/**
	 * Certificate types come from CommonData.CERTLIST, where each map holds "typename" for display
	 * and "typecode" for submission. Picking row 0, for example, writes that row's typename into
	 * certype and its typecode into persionInfo.
	 */
	private void SingleChoicesDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择证件类型");
		certypelist = CommonData.CERTLIST;
		adapter = new SimpleAdapter(this, certypelist, R.layout.list,
				new String[] { "typename" },
				new int[] { R.id.textView1 });
		builder.setSingleChoiceItems(adapter, -1,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						certype.setText(certypelist.get(which).get("typename"));
						persionInfo.setCertype(certypelist.get(which).get(
								"typecode"));
						dialog.cancel();
					}
				});
		AlertDialog ad = builder.create();
		ad.show();
	}
	private void selectProvice(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择省份：");
		priviceadapter = new SimpleCursorAdapter(this, R.layout.list, 
				proviceCursor, new String[]{"name"}, new int[]{R.id.textView1});
		builder.setSingleChoiceItems(priviceadapter, -1,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// which is the row position, so the cursor is moved there before reading
						// column 2 as the displayed name and column 0 as the stored id.
						proviceCursor.moveToPosition(which);
						provice.setText(proviceCursor.getString(2));
						persionInfo.setProviceid(proviceCursor.getString(0));
						// Changing the province clears the city text and id, since the earlier
						// city may belong to a different province.
						city.setText("");
						persionInfo.setCityid("");
						dialog.cancel();
					}
				});
		AlertDialog ad = builder.create();
		ad.show();
	}
	private void selectcity(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择省份：");
		// Cities are queried by the province id currently held in persionInfo, which selectProvice
		// updates on each pick.
		citycursor = db.selectcity(persionInfo.getProviceid());
		
		priviceadapter = new SimpleCursorAdapter(this, R.layout.list, 
				citycursor, new String[]{"name"}, new int[]{R.id.textView1});
		builder.setSingleChoiceItems(priviceadapter, -1,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						citycursor.moveToPosition(which);
						city.setText(citycursor.getString(2));
						persionInfo.setCityid(citycursor.getString(0));
						dialog.cancel();
					}
				});
		AlertDialog ad = builder.create();
		ad.show();
	}

	/**
	 * Builds a query string of method, user, name, certificate, mobile, email, province, city,
	 * address and channel type; name and address go through AssistUtil.encode. The string is
	 * encrypted with DESedeutils, posted through HttpUser, and the XML reply is parsed into an
	 * RftRes. The call blocks, so callers must stay off the UI thread.
	 */
	public RftRes modifyPersionInfo(PersionInfoVO persionInfo) {
		String xmlfile = HttpUser.httpUrlConnection("http://mobile.example/InitReqInf",
				DESedeutils.encrypt("method=" + persionInfo.getMethod()
								+ "&userId=" + persionInfo.getUserid()
								+ "&name=" + AssistUtil.encode(persionInfo.getUsername())
								+ "&certType=" + persionInfo.getCertype()
								+ "&certCode=" + persionInfo.getCertNo()
								+ "&mobile=''" + persionInfo.getMobile()
								+ "&email=''" + "&provinceId="
								+ persionInfo.getProviceid() + "&cityId="
								+ persionInfo.getCityid() + "&address="
								+ AssistUtil.encode(persionInfo.getAddress()) + "&channelType=2"));
		return GetMessageForCharge.getRftRes(xmlfile);	
	}
}
