/*
 * Shows the logged-in user's account summary (display name, balance, masked mobile and default
 * card) and a six-tile grid that opens the related screens. When MyApplication holds no user, it
 * sends the user to LoginActivity and finishes instead. The tile order, the adapter's icon and
 * title arrays and the click switch share one index, so they must change together. The back key
 * asks for confirmation and, on confirm, clears the user, brings up the home screen and ends the
 * process.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;
import com.valmedor.util.AssistUtil;
import com.valmedor.vo.AcctVo;

import java.util.List;
import java.util.Map;

public class AccountManagerActivity extends Activity
{
	private GridView	gv;									// 表格布局
	private List<Map<String, Object>>	list;

	private TextView loginname,balance,mobile,defaultcard;//用户名，余额，绑定手机，默认银行卡
	
	private ImageButton modify_mobile;//修改绑定手机号
	
	private ImageButton 	modify_bank;// 修改默认银行卡

	LinearLayout			dailaypay;// 预付款明细

	/**
	 * Cast once in onCreate; read for the current user during setup and set to null in goDestroy.
	 */
	MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.accmanager);

		app = (MyApplication) getApplication();
		// 未登陆时跳转到登录页面
		if (app.getCurrentUser() == null)
		{
			Toast.makeText(getApplicationContext(), "您未登录，请先登录", Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(AccountManagerActivity.this, LoginActivity.class);
			startActivity(intent);
			// finish() only schedules the close; it is the else branch that stops the view setup
			// below from running without a user.
			AccountManagerActivity.this.finish();
		}
		else
		{

			this.dailaypay = (LinearLayout) findViewById(R.id.beforelly);
			this.gv = (GridView) this.findViewById(R.id.gv_apps);
			this.modify_bank=(ImageButton) findViewById(R.id.modify_default_bank);
			this.modify_mobile=(ImageButton) findViewById(R.id.modify_mobile);
			this.loginname=(TextView) findViewById(R.id.loginname_tv);
			// Falls back to the login name only when the user name is exactly the empty string;
			// any other value goes straight to setText.
			this.loginname.setText("".equals(this.app.getCurrentUser().getUserName()) ? this.app.getCurrentUser().getLoginName() : this.app.getCurrentUser().getUserName());
			
			this.balance=(TextView) findViewById(R.id.balance_tv);
			List<AcctVo> acclist = this.app.getCurrentUser().getAcctlist();
			// A null account list leaves the balance text as the layout set it.
			if (acclist != null) {
				for (AcctVo acctVo : acclist) {
					// Only accounts of type "4" set the balance. If several match, the last one in
					// the list wins, and if none does, the text is left unchanged.
					if(acctVo.getAcctType().equals("4"))
					{
						// 金额以分为单位，显示为元
						double fee = Integer.valueOf(acctVo.getFee()).intValue()/100.0;
						// Worked example: a fee of "12345" cents becomes 12345 / 100.0 = 123.45. A
						// non-numeric fee makes Integer.valueOf throw NumberFormatException.
						this.balance.setText(String.valueOf(fee));
					}
				}
			}
			
			this.mobile=(TextView) findViewById(R.id.mobile_tv);
			// A null or empty mobile shows the not-bound message; otherwise only the result of
			// AssistUtil.hiddenMobile is displayed.
			this.mobile.setText(this.app.getCurrentUser().getMobile()==null||"".equals(this.app.getCurrentUser().getMobile())?"您未绑定手机号":AssistUtil.hiddenMobile(this.app.getCurrentUser().getMobile()));
			
			this.defaultcard=(TextView) findViewById(R.id.defaultcard_tv);
			// Only a null bank card object selects the not-set message; a present card passes its
			// number through AssistUtil.bankCodeToX for display.
			this.defaultcard.setText(this.app.getCurrentUser().getBankcard()==null?"未设置默认银行卡":AssistUtil.bankCodeToX(this.app.getCurrentUser().getBankcard().getBankCard()));
			
			GridViewAdapter adapter = new GridViewAdapter(); // 数据源
			this.gv.setAdapter(adapter);
			this.gv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// Positions follow the order of items and titles in GridViewAdapter: 0
					// withdraw, 1 recharge, 2 personal info, 3 bank cards, 4 payment details, 5
					// password. Any other position does nothing.
					switch (position)
					{
						case 0:
							goMention();
							break;
						case 1:
							goRftRecharge();
							break;						
						case 2:
							SelfInfo();
							break;
						case 3:
							goBank();
							break;
						case 4:
							goPayDetiils();
							break;
						case 5:
							goChangeLPassword();
							break;
					}
				}
			});

			// 修改绑定的手机
			this.modify_mobile.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					final Intent intent = new Intent(AccountManagerActivity.this, ChangeBindMobileActivity.class);
					startActivity(intent);
				}
			});
			
			// 修改默认的银行卡
			this.modify_bank.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// Opens the same screen as grid tile 3 through goBank.
					final Intent intent = new Intent(AccountManagerActivity.this, CardManagerForRftActivity.class);
					startActivity(intent);
				}
			});
		}
	}

	// 个人信息
	public void SelfInfo()
	{
		final Intent intent = new Intent(AccountManagerActivity.this, SelfInfoActivity.class);
		startActivity(intent);
	}

	
	// 跳转我要提现页面
	public void goMention()
	{
		final Intent intent = new Intent(AccountManagerActivity.this, MentionActivity.class);
		startActivity(intent);
	}
	
	// 跳转我要充值页面
	public void goRftRecharge()
	{
		final Intent intent = new Intent(AccountManagerActivity.this, RftRecharge.class);
		startActivity(intent);
	}

	
	
	
	// 跳转收支明细页面
	public void goPayDetiils()
	{

		final Intent intent = new Intent(AccountManagerActivity.this, PaymentDetailsActivity.class);
		startActivity(intent);
	}

	// 跳转我的银行卡
	public void goBank()
	{
		final Intent intent = new Intent(AccountManagerActivity.this, CardManagerForRftActivity.class);
		startActivity(intent);
	}

	// 跳转登录密码页面
	public void goChangeLPassword()
	{
		final Intent intent = new Intent(AccountManagerActivity.this, ManagerPwdActivity.class);
		startActivity(intent);
	}

	

	/**
	 * Builds a confirm dialog through MineAlert with title, message, confirm and cancel labels.
	 * Confirm calls goDestroy; the cancel listener does nothing.
	 */
	public void finishthis()
	{
		MineAlert ma = new MineAlert(this);
		ma.createAlert("提示", "确定退出吗", "确定", "取消", new DialogInterface.OnClickListener()
		{

					
					public void onClick(DialogInterface dialog, int which)
					{
						goDestroy(); // 跳到桌面
					}
				}, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{

					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first event of a back press opens the dialog, so holding the key does not stack
		// dialogs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			finishthis();
		}

		// Returns true for every key code, so no key event reaches the default Activity handling
		// and back never closes this screen on its own.
		return true;
	}

	

	// 退出到桌面方法
	public void goDestroy()
	{

		// Clears the user through setUser, while the login checks read getCurrentUser.
		app.setUser(null);// app类里的参数置空
		// The home intent is started before System.exit so the launcher is brought forward as the
		// process ends.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		// Ends the whole process, not just this activity, so every other open activity of the app
		// goes with it.
		System.exit(0);
	}

	

	/*
	 * 写一个自定义表格适配器
	 */
	public class GridViewAdapter extends BaseAdapter
	{

		/*
		 * 定义一些自定义属性
		 */

		int[]		items			= new int[] { R.drawable.carry, R.drawable.prepaid, R.drawable.personal, R.drawable.bankcard, R.drawable.detail, R.drawable.password };
		/**
		 * Must keep the same length and order as items. getCount uses items.length, and getView
		 * indexes both arrays with the same position.
		 */
		String[]	titles			= new String[] {"账户提现", "帐户充值", "个人信息", "银行卡管理", "收支明细", "密码设置" };
		/**
		 * Uses the outer activity as the inflation context.
		 */
		LayoutInflater	inflater	= LayoutInflater.from(AccountManagerActivity.this);

		@Override
		public int getCount()
		{
			return items.length; // 返回表格中有多少个item
		}

		@Override
		public Object getItem(int position)
		{

			// No item objects or ids are exposed; the click listener works from the position
			// alone.
			return null;
		}

		@Override
		public long getItemId(int position)
		{

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			// Inflates a fresh view on every call and ignores convertView, so no item views are
			// recycled. With a null root, the item layout's root layout params are not applied.
			View v = inflater.inflate(R.layout.before_gv_items, null);

			ImageView iv = (ImageView) v.findViewById(R.id.gv_itemicon);

			TextView tv = (TextView) v.findViewById(R.id.gv_itemappname);
			tv.setTextColor(Color.BLACK);// 设置文字颜色
			iv.setImageResource(items[position]);
			tv.setText(titles[position]);

			return v;
		}

	}
}
