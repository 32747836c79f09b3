/*
 * Runs in the background to load a user's accounts, profile fields and bank cards through
 * UtilInterface, writing each into the UserVO held by MyApplication. Every step writes through
 * getCurrentUser(), so the app's user must be set before start. The three remote calls run one
 * after another on this thread.
 */
package com.valmedor.thread;

import com.valmedor.init.MyApplication;
import com.valmedor.init.RftRes;
import com.valmedor.util.UtilInterface;
import com.valmedor.vo.AcctVo;
import com.valmedor.vo.BankCardVo;

import java.util.List;

/**
 * 获取用户基本信息，以及用户银行卡列表信息保存到Application
 */
public class GetInfoByUserid extends Thread{
	public String userid;
	public  MyApplication app;	
	
	
	public GetInfoByUserid(String userid,MyApplication app){
		this.userid = userid;
		this.app = app;
	}
	
	@Override
	public void run() {
	  // Accounts are stored first, before the profile request is made.
	  List<AcctVo> acclist = UtilInterface.getAcctByUserId(userid);
	  app.getCurrentUser().setAcctlist(acclist);	
	  RftRes userres = UtilInterface.getUserInfo(userid);
	  // Each profile field is copied by its key from the parsed map. A key that is absent from the
	  // reply gives null.
	  app.getCurrentUser().setIsQuestion(userres.getParmap().get("isQuestion"));
	  app.getCurrentUser().setIsValid(userres.getParmap().get("isValid"));
	  // The id is taken from the constructor argument, not from the reply.
	  app.getCurrentUser().setUserid(userid);
	  app.getCurrentUser().setLoginName(userres.getParmap().get("loginName"));
	  app.getCurrentUser().setMobile(userres.getParmap().get("mobile"));
	  app.getCurrentUser().setState(userres.getParmap().get("state"));
	  app.getCurrentUser().setUserName(userres.getParmap().get("userName"));
	  app.getCurrentUser().setUserType(userres.getParmap().get("userType"));
	  app.getCurrentUser().setViewName(userres.getParmap().get("viewName"));
	  app.getCurrentUser().setIsPayPwd(userres.getParmap().get("isPayPwd"));
	  app.getCurrentUser().setCertNo(userres.getParmap().get("certNo"));
	  app.getCurrentUser().setCertType(userres.getParmap().get("certType"));
	  app.getCurrentUser().setProvinceid(userres.getParmap().get("provinceId"));
	  app.getCurrentUser().setCityid(userres.getParmap().get("cityId"));
	  app.getCurrentUser().setAddress(userres.getParmap().get("address"));
	  app.getCurrentUser().setEmail(userres.getParmap().get("email"));	
	  List<BankCardVo> banklist = UtilInterface.getbanklistByIdList(userid);
	  // Only cards whose isDefault is "1" are stored. If several match, the last one wins, and if
	  // none match the current bankcard is left unchanged.
	  for(BankCardVo bankCardVo:banklist){
		if(bankCardVo.getIsDefault().equals("1"))
			app.getCurrentUser().setBankcard(bankCardVo);
	  }
	}
	
	@Override
	public synchronized void start() {
		 super.start();
	}
}
