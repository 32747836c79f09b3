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
	  List<AcctVo> acclist = UtilInterface.getAcctByUserId(userid);
	  app.getUser_2().setAcctlist(acclist);	
	  RftRes userres = UtilInterface.getUserInfo(userid);
	  app.getUser_2().setIsQuestion(userres.getParmap().get("isQuestion"));
	  app.getUser_2().setIsValid(userres.getParmap().get("isValid"));
	  app.getUser_2().setUserid(userid);
	  app.getUser_2().setLoginName(userres.getParmap().get("loginName"));
	  app.getUser_2().setMobile(userres.getParmap().get("mobile"));
	  app.getUser_2().setState(userres.getParmap().get("state"));
	  app.getUser_2().setUserName(userres.getParmap().get("userName"));
	  app.getUser_2().setUserType(userres.getParmap().get("userType"));
	  app.getUser_2().setViewName(userres.getParmap().get("viewName"));
	  app.getUser_2().setIsPayPwd(userres.getParmap().get("isPayPwd"));
	  app.getUser_2().setCertNo(userres.getParmap().get("certNo"));
	  app.getUser_2().setCertType(userres.getParmap().get("certType"));
	  app.getUser_2().setProvinceid(userres.getParmap().get("provinceId"));
	  app.getUser_2().setCityid(userres.getParmap().get("cityId"));
	  app.getUser_2().setAddress(userres.getParmap().get("address"));
	  app.getUser_2().setEmail(userres.getParmap().get("email"));	
	  List<BankCardVo> banklist = UtilInterface.getbanklistByIdList(userid);
	  for(BankCardVo bankCardVo:banklist){
		if(bankCardVo.getIsDefault().equals("1"))
			app.getUser_2().setBankcard(bankCardVo);
	  }
	}
	
	@Override
	public synchronized void start() {
		 super.start();
	}
}
