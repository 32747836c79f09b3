/*
 * Takes the BankCardVo passed under "bankcard" and marks its method as "bindcard". It then
 * collects the real name, card number and ID number and forwards the same object to
 * BindBank_threeActivity. The three inputs are checked in order, and the first failure shows a
 * toast and stops, so the later fields are left unset.
 */
package com.valmedor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valmedor.util.ValidateUtil;
import com.valmedor.vo.BankCardVo;

/**
 * 绑定银行卡二级界面 ，输入真实姓名、银行卡号和身份证号
 */
public class BindBank_secondActivity extends BaseActivity {

	private ImageButton gobackib;
	private ImageButton bingbankib;

	private EditText user_name_et;
	private EditText bank_code;
	private EditText cert_no;
	private TextView select_bankname;
	BankCardVo bankcard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bbfr_s);
		gobackib = (ImageButton) this.findViewById(R.id.backib);
		bingbankib = (ImageButton) this.findViewById(R.id.registerib);
		select_bankname = (TextView) this.findViewById(R.id.select_bankname);

		user_name_et = (EditText) this.findViewById(R.id.user_name_et);
		bank_code = (EditText) this.findViewById(R.id.bank_code_et);
		cert_no = (EditText) this.findViewById(R.id.cert_no);

		// Requires the "bankcard" extra from the previous screen; if it is absent this returns
		// null and the next line throws.
		bankcard = (BankCardVo) getIntent().getSerializableExtra("bankcard");
		bankcard.setMethod("bindcard");
		select_bankname.setText(bankcard.getBankName());
		// 完成绑定
		bingbankib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// Each accepted value is written into bankcard at once, so a name kept from a
				// click that later failed on the card number stays set until the next click
				// overwrites it.
				if (user_name_et != null
						&& !"".equals(user_name_et.getText().toString())) {
					bankcard.setRealname(user_name_et.getText().toString());
				} else {
					Toast.makeText(getApplicationContext(), "姓名不正确",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Non-empty text must also pass ValidateUtil.isBankCard; the ID number below is
				// checked the same way with ValidateUtil.isIdcard.
				if (bank_code != null
						&& !"".equals(bank_code.getText().toString())
						&& ValidateUtil.isBankCard(bank_code.getText()
								.toString())) {
					bankcard.setBankCard(bank_code.getText().toString());
				} else {
					Toast.makeText(getApplicationContext(), "银行卡号不正确",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (cert_no != null && !"".equals(cert_no.getText().toString())
						&& ValidateUtil.isIdcard(cert_no.getText().toString())) {
					bankcard.setCert_no(cert_no.getText().toString());
				} else {
					Toast.makeText(getApplicationContext(), "身份证号不正确",
							Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent();
				intent.setClass(BindBank_secondActivity.this,
						BindBank_threeActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("bankcard", bankcard);
				intent.putExtras(mBundle);
				startActivity(intent);
			}
		});
		gobackib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BindBank_secondActivity.this.onBackPressed();
			}
		});
	}

}
