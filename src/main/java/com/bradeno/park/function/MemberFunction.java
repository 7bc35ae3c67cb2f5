/*
 * Wraps the member-car endpoints of the parking service so that each operation is one call whose
 * answer comes back through an Android Handler. Every public method builds a list of
 * ICEParameterModel name/value pairs on the caller's side. It then hands that list to a new
 * ICEThreadModel, whose listener posts it with HttpTool.callToMyInterface, parses the JSON reply
 * with either org.json or the Jackson objectMapper, and sends a Message. Results go out under
 * fixed what codes from 40000 to 40009, with the parsed model or list in obj. Most methods send a
 * false success flag through SetUtil.sendErrorReturnHander with the server message, and any thrown
 * exception through SetUtil.sendErrorHander with its text. Three requests read the agent id from
 * the UserModel stored in shared preferences, and the member list also writes its total into
 * MyApplication.memberCount.
 */
package com.bradeno.park.function;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ice.debug.ICELog;
import com.ice.model.ICEParameterModel;
import com.ice.model.ICEThreadModel;
import com.bradeno.park.MyApplication;
import com.bradeno.park.model.AgentListModel;
import com.bradeno.park.model.CardParkModel;
import com.bradeno.park.model.CardTypeModel;
import com.bradeno.park.model.MemberModel;
import com.bradeno.park.model.MemberParkModel;
import com.bradeno.park.model.MemberPayDetailsModel;
import com.bradeno.park.model.MessageModel;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.DataUtils;
import com.bradeno.park.tool.HttpTool;
import com.bradeno.park.tool.ResolveJsonUtil;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.tool.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Declares only static path constants, so each call creates its own ICEThreadModel and handler
 * Message. Results of separate calls can be told apart only by their what code, and two pairs of
 * methods share a code: 40003 and 40005.
 */
public class MemberFunction extends BaseFunction {

	//会员信息获取
	private static final String SERVICE_URL_MEMBER_INFO = "/memberCar/getParkMemberInfoCount";

	//会员列表
	private static final String SERVICE_URL_MEMBER_INFO_LIST = "/memberCar/getParkMemberInfoList";

	//根据车牌号查找会员
	private static final String SERVICE_URL_MEMBER_INFO_CARNO = "/memberCar/getCardParkInfoByCarno";

	//根据车牌号查找缴费记录
	private static final String SERVICE_URL_MEMBER_PARK_INFO_LIST = "/memberCar/getCardParkInfoList";

	//办理会员
	private static final String SERVICE_URL_MEMBER_INSERT_CAR = "/memberCar/insertCardPark";

	//续费会员
	private static final String SERVICE_URL_MEMBER_DELAY_CARD_PARK = "/memberCar/delayCardPark";

	//校验车牌号
	private static final String CHECK_MEMBER_CARD_NO = "/memberCar/checkCardNo";

	//办理会员的会员卡类型
	private static final String SERVICE_URL_MEMBER_PARK_CARD_LIST = "/memberCar/getParkCardList";

	//入场/缴费信息获取
	private static final String SERVICE_URL_MEMBER_PARK_INFO = "/memberCar/getMemberParkingList";

	//会员停车场详细信息
	private static final String  SERVICE_URL_MEMBER_PARKING_DETAILS= "/memberCar/getMemberParkingDetail";

	//代理列表
	private static final String GET_AGENT_LIST = "/agent/getAgentList";

	// 会员信息获取
	public void getParkMemberInfo(String parkId, final Handler mHandler) {
		// Sends parkId plus the stored user's agent id, and answers with one MemberParkModel of
		// six counters under 40000.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		params.add(new ICEParameterModel("parkId", parkId));
		// 从存储中获取usermodel
		UserModel user = SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class);
		params.add(new ICEParameterModel("agentId", user.getAgentid()));
			
		ICEThreadModel thread = new ICEThreadModel(mHandler);
		thread.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				try {
					String result = HttpTool.callToMyInterface(SERVICE_URL_MEMBER_INFO, params);
					JSONTokener jsonParser = new JSONTokener(result);
					JSONObject json = (JSONObject) jsonParser.nextValue();
					// getBoolean throws when success is missing. The catch then reports a generic
					// error instead of a server message.
					if (json.getBoolean("success")) {
						JSONObject data = json.getJSONObject("data");
						MemberParkModel memberPark = new MemberParkModel();
						// optString keeps each count as text. A missing field becomes an empty
						// string and a JSON null becomes the text "null", so the model can hold
						// either.
						memberPark.setTotalMemberCount(data.optString("totalMemberCount"));
						memberPark.setNewMemberCount(data.optString("newMemberCount"));
						memberPark.setNotExpireMemberCount(data.optString("notExpireMemberCount"));
						memberPark.setExpireMemberCount(data.optString("expireMemberCount"));
						memberPark.setAboutExpireMemberCount(data.optString("aboutExpireMemberCount"));
						memberPark.setMemberParkingCount(data.optString("memberParkingCount"));

						Message msg = new Message();
						msg.what = 40000;
						msg.obj = memberPark;
						mHandler.sendMessage(msg);
					} else {
						SetUtil.sendErrorReturnHander(mHandler, json.optString("message"));
					}
				} catch (Exception e) {
					SetUtil.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		thread.startICEThread(params);
	}

	//单个会员停车场详细信息
	public void getParkingDetails(String cardId, final Handler mHandler) {
		// Fetches the detail record for one card and maps the whole data object onto
		// MemberPayDetailsModel with ResolveJsonUtil. The result is sent under 40007.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		params.add(new ICEParameterModel("cardId", cardId));
		ICEThreadModel thread = new ICEThreadModel(mHandler);
		thread.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				try {
					String result = HttpTool.callToMyInterface(SERVICE_URL_MEMBER_PARKING_DETAILS, params);
					JSONTokener jsonParser = new JSONTokener(result);
					JSONObject json = (JSONObject) jsonParser.nextValue();
					if (json.getBoolean("success")) {
						// getJSONObject throws if data is absent or not an object, so that reply
						// ends in the generic error path.
						JSONObject data = json.getJSONObject("data");
						MemberPayDetailsModel memberPayDetailsModel = null;
						if(data !=null){
							memberPayDetailsModel = ResolveJsonUtil.getModel(data.toString(), MemberPayDetailsModel.class);
						}

						Message msg = new Message();
						msg.what = 40007;
						msg.obj = memberPayDetailsModel;
						mHandler.sendMessage(msg);
					} else {
						SetUtil.sendErrorReturnHander(mHandler, json.optString("message"));
					}
				} catch (Exception e) {
					SetUtil.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		thread.startICEThread(params);
	}

	// 代理列表
	public void getAgentList(final Handler mHandler) {
		// Sends an empty parameter list. The data array is mapped in one step into AgentListModel
		// items and delivered under 40006.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEThreadModel thread = new ICEThreadModel(mHandler);
		thread.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				try {
					String result = HttpTool.callToMyInterface(GET_AGENT_LIST, params);
					JSONTokener jsonParser = new JSONTokener(result);
					JSONObject json = (JSONObject) jsonParser.nextValue();
					if (json.getBoolean("success")) {
						// getJSONArray throws when data is not an array, which sends the exception
						// text instead of a list.
						JSONArray data = json.getJSONArray("data");
						List<AgentListModel> agentListModels = ResolveJsonUtil.getModelArray(data.toString(), AgentListModel.class);
						Message msg = new Message();
						msg.what = 40006;
						msg.obj =  agentListModels;
						mHandler.sendMessage(msg);
					} else {
						SetUtil.sendErrorReturnHander(mHandler, json.optString("message"));
					}
				} catch (Exception e) {
					SetUtil.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		thread.startICEThread(params);
	}

	// 会员停车场入场信息
	public void getMemberParkingList(String parkId,String agentId,String memberId,int pageNo,int pageSize, final Handler mHandler) {
		// Sends parkId, the stored user's agent id, and the page values under the names start and
		// length as decimal text. For example, pageNo 2 with pageSize 20 goes out as start "2" and
		// length "20".
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("parkId", parkId);
		// 从存储中获取usermodel
		UserModel user = SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class);
		ICEParameterModel p2 = new ICEParameterModel("agentId",user.getAgentid());
		ICEParameterModel p4 = new ICEParameterModel("start", ""+pageNo);
		ICEParameterModel p5 = new ICEParameterModel("length", ""+pageSize);
		params.add(p1);
		params.add(p2);
		params.add(p4);
		params.add(p5);

		ICEThreadModel thread = new ICEThreadModel(mHandler);
		thread.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				try {
					String result = HttpTool.callToMyInterface(SERVICE_URL_MEMBER_PARK_INFO, params);
					// Logs the raw reply before any parsing, so malformed responses still show up
					// in the log.
					ICELog.e("获取停车场入场信息", result);
					JSONTokener jsonParser = new JSONTokener(result);
					JSONObject json = (JSONObject) jsonParser.nextValue();
					if (json.getBoolean("success")) {
						JSONObject data = json.getJSONObject("data");
						// The rows sit one level down, in data.data. If either level is missing,
						// the call throws into the generic error path.
						JSONArray list = data.getJSONArray("data");
						// Stays null when the page has no rows, so 40001 then carries a null obj
						// rather than an empty list.
						List<MemberModel> memberModels = null;
						if (list.length() > 0) {
							memberModels = new ArrayList<MemberModel>();
							for (int i = 0; i < list.length(); i++) {
								MemberModel memberModel = new MemberModel();
								// The cast fails for any row that is not a JSON object, which
								// aborts the whole page into the error path.
								JSONObject tmp = (JSONObject) list.get(i);
								memberModel.setCarNo(tmp.optString("traceCarno"));
								String memberName = tmp.optString("cardName");
								// optString turns a JSON null into the text "null". This replaces
								// it so the name shows as blank.
								if("null".equals(memberName)){
									memberName = "";
								}
								memberModel.setName(memberName);
								memberModel.setPhone(tmp.optString("cardPhone"));
								// cardExpdate gets six zero digits appended before getPrintTimedd.
								// traceBegin goes to getPrintTimess unchanged on the next line, so
								// the two helpers receive differently shaped input.
								memberModel.setEndTime(DataUtils.getPrintTimedd(tmp.optString("cardExpdate") + "000000"));
								memberModel.setInTime(DataUtils.getPrintTimess(tmp.optString("traceBegin")));
								memberModel.setLongTime(tmp.optString("parkTimeStr"));
								// traceParkname fills both park-name fields and traceParkid fills
								// both park-id fields, so each pair always matches for these rows.
								memberModel.setInParkName(tmp.optString("traceParkname"));
								memberModel.setParkName(tmp.optString("traceParkname"));
								memberModel.setBelongParkId(tmp.optString("traceParkid"));
								memberModel.setMemberParkId(tmp.optString("traceParkid"));
								// optInt yields 0 when cardType is missing or not numeric.
								memberModel.setMemberType(tmp.optInt("cardType"));
								memberModel.setCardId(tmp.optString("traceCardId"));
								memberModel.setAreaName(tmp.optString("areaName"));
								memberModels.add(memberModel);
							}
						}
						Message msg = new Message();
						msg.what = 40001;
						msg.obj = memberModels;
						mHandler.sendMessage(msg);
					} else {
						SetUtil.sendErrorReturnHander(mHandler, json.optString("message"));
					}
				} catch (Exception e) {
					SetUtil.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		thread.startICEThread(params);
	}

	// 会员列表
	public void getParkMemberInfoList(String parkId, String memberType, String keyWord, int pageNo, int pageSize, final Handler mHandler) {
		// Turns a null memberType into an empty string before it is sent. keyWord gets no such
		// treatment.
		if (TextUtils.isEmpty(memberType)) {
			memberType = "";
		}
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("parkId", parkId);
		// 从存储中获取usermodel
		UserModel user = SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class);
		ICEParameterModel p2 = new ICEParameterModel("agentId",user.getAgentid());
		ICEParameterModel p3 = new ICEParameterModel("memberType", memberType);
		ICEParameterModel p4 = new ICEParameterModel("keyWord", keyWord);
		ICEParameterModel p5 = new ICEParameterModel("start", ""+pageNo);
		ICEParameterModel p6 = new ICEParameterModel("length", ""+pageSize);
		// parkId is added only when non-empty, which leaves the park filter off. agentId,
		// memberType, keyWord, start and length are always sent.
		if(!TextUtils.isEmpty(parkId)){
			params.add(p1);
		}
		params.add(p2);
		params.add(p3);
		params.add(p4);
		params.add(p5);
		params.add(p6);
		ICEThreadModel thread = new ICEThreadModel(mHandler);
		thread.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				try {
					String result = HttpTool.callToMyInterface(SERVICE_URL_MEMBER_INFO_LIST, params);
					ICELog.e("获取停车场会员信息", result);
					JSONTokener jsonParser = new JSONTokener(result);
					JSONObject json = (JSONObject) jsonParser.nextValue();
					if (json.getBoolean("success")) {
						JSONObject data = json.getJSONObject("data");
						// Rows live in data.pageList.data. The page object also supplies the total
						// record count.
						JSONObject pageObject = data.getJSONObject("pageList");
						JSONArray list = pageObject.getJSONArray("data");
						List<MemberModel> memberModels = null;

						// Updates the shared static count before any row is read, even for an
						// empty page. If recordsTotal is missing, getString throws and no 40002
						// message is sent.
						MyApplication.memberCount= pageObject.getString("recordsTotal");

						// An empty page leaves memberModels null, so 40002 carries a null obj.
						if (list.length() > 0) {
							memberModels = new ArrayList<MemberModel>();
							for (int i = 0; i < list.length(); i++) {
								MemberModel memberModel = new MemberModel();
								JSONObject tmp = (JSONObject) list.get(i);
								memberModel.setCarNo(tmp.optString("cardNo"));
								memberModel.setName(tmp.optString("cardName"));
								memberModel.setPhone((tmp.optString("cardPhone")));
								// cardBegindate becomes payTime. cardExpdate feeds both
								// surplusDate and endTime through the same conversion, so those
								// two fields hold identical text.
								memberModel.setPayTime(DataUtils.getPrintTimedd(tmp.optString("cardBegindate") + "000000"));
								memberModel.setSurplusDate((DataUtils.getPrintTimedd(tmp.optString("cardExpdate") + "000000")));
								memberModel.setEndTime(DataUtils.getPrintTimedd(tmp.optString("cardExpdate") + "000000"));
								memberModel.setMemberParkId(tmp.optString("cardParkid"));
								memberModel.setMemberType(tmp.optInt("cardType"));
								memberModel.setCardId(tmp.optString("cardId"));
								memberModel.setCardFlag(tmp.optString("cardFlag"));
								// isNull is true both for a missing key and for a JSON null. In
								// either case carType keeps whatever value MemberModel starts
								// with.
								if(!tmp.isNull("carType")){
									memberModel.setCarType(tmp.optString("carType","1"));
								}
								String parkName = tmp.optString("joinParkName");
								// Leaves parkName unset when joinParkName is null or missing as
								// text "null". joinAreaName is copied as is.
								if(!"null".equals(parkName)){
									memberModel.setParkName(parkName);
								}
								String areaName = tmp.optString("joinAreaName");
								memberModel.setAreaName(areaName);
								// memberParkId was already set from optString, which gives the
								// text "null" for a JSON null. This replaces that text with an
								// empty string.
								if(tmp.isNull("cardParkid")){
									memberModel.setMemberParkId("");
								}
								memberModels.add(memberModel);
							}
						}

						Message msg = new Message();
						msg.what = 40002;
						msg.obj = memberModels;
						mHandler.sendMessage(msg);
					} else {
						SetUtil.sendErrorReturnHander(mHandler, json.optString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("mhr","进入");
					SetUtil.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		thread.startICEThread(params);
	}

	// 会员查询
	public void getCardParkInfoByCarno(String parkId, String agentId,String areaId,String carno,String cardId, final Handler mHandler) {
		// Sends all five values as given, with no empty checks. The reply is parsed with Jackson's
		// objectMapper rather than org.json.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("parkId", parkId);
		ICEParameterModel p2 = new ICEParameterModel("agentId", agentId);
		ICEParameterModel p3 = new ICEParameterModel("areaId", areaId);
		ICEParameterModel p4 = new ICEParameterModel("carno", carno);
		ICEParameterModel p5 = new ICEParameterModel("cardId", cardId);
		params.add(p1);
		params.add(p2);
		params.add(p3);
		params.add(p4);
		params.add(p5);
		ICEThreadModel thread = new ICEThreadModel(mHandler);
		thread.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				try {
					String result = HttpTool.callToMyInterface(SERVICE_URL_MEMBER_INFO_CARNO, params);
					ObjectNode json = (ObjectNode) objectMapper.readTree(result);
					// get returns null for a missing field, so a reply without success makes
					// asBoolean throw. The catch turns that into a generic error.
					if (json.get("success").asBoolean()) {
						JsonNode data = json.get("data");
						// Both cardLogList and cardPark must be present. A missing one throws a
						// NullPointerException at its first use below.
						JsonNode memberJson = data.get("cardLogList");
						JsonNode cardParkJson = data.get("cardPark");

						ICELog.e("memberJson",memberJson.toString());
						List<MemberModel> memberModels = null;

						// An empty cardLogList leaves memberModels null in obj.
						if (memberJson.size() != 0) {
							memberModels = new ArrayList<MemberModel>();
							for (int i = 0; i < memberJson.size(); i++) {
								MemberModel memberModel = new MemberModel();
								memberModel.setPayTime(getJsonString(memberJson.get(i).get("cardLogCtime")));
								memberModel.setPayHowTime(getJsonString(memberJson.get(i).get("cardTime")));
								// The amount arrives in cents: 1550 becomes "15.50元".
								memberModel.setPayMoeny(SetUtil.onDigitalFormat(getJsonInt(memberJson.get(i).get("cardAssetsAmt")) / 100.0));
								memberModel.setAgentId(getJsonString(memberJson.get(i).get("agentId")));
								memberModel.setAgentName(getJsonString(memberJson.get(i).get("agentCompany")));
								memberModels.add(memberModel);
							}
						}

						Message msg = new Message();
						Bundle bundl = new Bundle();
						msg.what = 40003;
						msg.obj = memberModels;
						// Besides the list in obj, the cardStaggerType of cardPark travels in the
						// Message's Bundle, so a 40003 handler can read both.
						bundl.putString("cardStaggerType",getJsonString(cardParkJson.get("cardStaggerType")));
						msg.setData(bundl);
						mHandler.sendMessage(msg);

					} else {
						SetUtil.sendErrorReturnHander(mHandler, json.get("message").asText());
					}
				} catch (Exception e) {
					e.printStackTrace();
					SetUtil.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		thread.startICEThread(params);
	}



 // 会员停车场缴费记录列表
	public void getCardParkInfoList(String carno, final Handler mHandler) {
		// Queries by plate number alone and expects data to be an array, where size counts its
		// elements.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("carno", carno);
		params.add(p1);
		ICEThreadModel thread = new ICEThreadModel(mHandler);
		thread.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				try {
					String result = HttpTool.callToMyInterface(SERVICE_URL_MEMBER_PARK_INFO_LIST, params);
					ObjectNode json = (ObjectNode) objectMapper.readTree(result);
					if (json.get("success").asBoolean()) {
						JsonNode data = json.get("data");
						ICELog.e("memberJson",data.toString());
						List<MemberModel> memberModels = null;
						if (data.size() != 0) {
							memberModels = new ArrayList<MemberModel>();
							for (int i = 0; i < data.size(); i++) {
								MemberModel memberModel = new MemberModel();
								memberModel.setPayTime(getJsonString(data.get(i).get("pclAddtime")));
								memberModel.setEndTime(getJsonString(data.get(i).get("joinExpdate")));
								memberModel.setLongTime(getJsonString(data.get(i).get("")));
								memberModel.setPayMoeny(getJsonString(data.get(i).get("")));
								ICELog.e("pclAddtime",getJsonString(data.get(i).get("pclAddtime")));
								memberModels.add(memberModel);
							}
						}
						// Uses 40003 like getCardParkInfoByCarno but attaches no Bundle. A handler
						// shared by both therefore finds no cardStaggerType for this reply.
						Message msg = new Message();
						msg.what = 40003;
						msg.obj = memberModels;
						mHandler.sendMessage(msg);

					} else {
						SetUtil.sendErrorReturnHander(mHandler, json.get("message").asText());
					}
				} catch (Exception e) {
					SetUtil.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		thread.startICEThread(params);
	}

	// 办理会员所需要的会员卡类型
	public void getParkCardList(String parkId,int memberType,String agentId,String areaId,String pcCardType, final Handler mHandler){
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();

		// With a parkId, sends parkId and an empty areaId. Without one, it sends only agentId in
		// their place.
		if (!TextUtils.isEmpty(parkId)) {
			params.add(new ICEParameterModel("parkId", parkId));
			params.add(new ICEParameterModel("areaId", ""));
		}else {
			params.add(new ICEParameterModel("agentId", agentId));
		}
		// pcCardType is sent only when it is non-empty and not "3". For example, "1" is sent,
		// while "3" or "" leaves that filter off.
		if(!TextUtils.isEmpty(pcCardType)){
			if(!pcCardType.equals("3")){
				params.add(new ICEParameterModel("pcCardType",pcCardType));
			}
		}

		ICEThreadModel thread = new ICEThreadModel(mHandler);
		thread.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				try {
					String result = HttpTool.callToMyInterface(SERVICE_URL_MEMBER_PARK_CARD_LIST, params);
					ObjectNode json = (ObjectNode) objectMapper.readTree(result);
					if (json.get("success").asBoolean()) {
						JsonNode data = json.get("data");

						// Turns the data node back into text and reads it as a List of
						// CardTypeModel, sent under 40004.
						List<CardTypeModel> cardTypeModels = objectMapper.readValue(data.toString(), getJavaType(CardTypeModel.class));
						Message msg = new Message();
						msg.what = 40004;
						msg.obj = cardTypeModels;
						mHandler.sendMessage(msg);

					} else {
						SetUtil.sendErrorReturnHander(mHandler, json.get("message").asText());
					}
				} catch (Exception e) {
					SetUtil.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		thread.startICEThread(params);
	}
	
	//办理会员
	public void insertCardPark(String parkId,String areaId,String carno,String memberName,String memberPhone,String pcid
			,String pcCardType,String carType,String startDate, String customSize,String inputBegindate,String inputEnddate,
			String pcIdInput,String cardPayType,String carSeatNumber,String carChild,String executeStatus,String agentId,final Handler mHandler){

		// Builds the request in a fixed order. pcCardType, carType, startDate and agentId come
		// first, then each optional value only if non-empty, and carno, memberName, memberPhone
		// and executeStatus always go last.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("parkId", parkId);
		ICEParameterModel p2 = new ICEParameterModel("agentId", agentId);
		ICEParameterModel p3 = new ICEParameterModel("areaId", areaId);
		ICEParameterModel p4 = new ICEParameterModel("carno", carno);
		ICEParameterModel p5 = new ICEParameterModel("memberName", memberName);
		ICEParameterModel p13 = new ICEParameterModel("executeStatus", executeStatus);
		ICEParameterModel p6 = new ICEParameterModel("memberPhone", memberPhone);
		ICEParameterModel p7 = new ICEParameterModel("pcid", pcid);
		ICEParameterModel p8 = new ICEParameterModel("pcTypeInput", customSize);
		ICEParameterModel p9 = new ICEParameterModel("inputBegindate", inputBegindate);
		ICEParameterModel p10 = new ICEParameterModel("inputEnddate", inputEnddate);
		ICEParameterModel p11 = new ICEParameterModel("pcIdInput", pcIdInput);
		ICEParameterModel p12 = new ICEParameterModel("cardPayType", cardPayType);
		ICEParameterModel seatModel = new ICEParameterModel("carSeatNumber", carSeatNumber);
		ICEParameterModel childModel = new ICEParameterModel("carChild", carChild);

		params.add(new ICEParameterModel("pcCardType",pcCardType));
		params.add(new ICEParameterModel("carType",carType));
		params.add(new ICEParameterModel("startDate", startDate));
		params.add(p2);
		// parkId, carSeatNumber, carChild, areaId, pcid, pcTypeInput, inputBegindate,
		// inputEnddate, pcIdInput and cardPayType are each dropped when null or empty, so the
		// server sees them as absent rather than blank.
		if(!TextUtils.isEmpty(parkId)){
			params.add(p1);

		}
		if(!TextUtils.isEmpty(carSeatNumber)){
			params.add(seatModel);
		}
		if(!TextUtils.isEmpty(carChild)){
			params.add(childModel);
		}
		if(!TextUtils.isEmpty(areaId)){
			params.add(p3);
		}
		if(!TextUtils.isEmpty(pcid)){
			params.add(p7);
		}
		if(!TextUtils.isEmpty(customSize)){
			params.add(p8);
		}
		if(!TextUtils.isEmpty(inputBegindate)){
			params.add(p9);
		}
		if(!TextUtils.isEmpty(inputEnddate)){
			params.add(p10);
		}
		if(!TextUtils.isEmpty(pcIdInput)){
			params.add(p11);
		}
		if(!TextUtils.isEmpty(cardPayType)){
			params.add(p12);
		}

		// These four are added even when empty, unlike the optional ones above.
		params.add(p4);
		params.add(p5);
		params.add(p6);
		params.add(p13);
		ICEThreadModel thread = new ICEThreadModel(mHandler);
		thread.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				try {
					String result = HttpTool.callToMyInterface(SERVICE_URL_MEMBER_INSERT_CAR, params);
					ICELog.e("办理会员", result);
					ObjectNode json = (ObjectNode) objectMapper.readTree(result);
					// The Message is created before the check but sent only on success. A failed
					// reply goes through the error-return path instead.
					Message msg = new Message();
					msg.what = 40005;
					if (json.get("success").asBoolean()) {

						MessageModel model = new MessageModel();
						model.setSuccess(json.get("success").asBoolean());
						model.setMessage(json.get("message").asText().toString());

						// Parses the whole reply a second time, into CardParkModel. payQrCode is
						// copied only when that model has data; otherwise the MessageModel's code
						// is left unset.
						CardParkModel cardParkModel = ResolveJsonUtil.getModel(json.toString(), CardParkModel.class);
						if (cardParkModel.getData() != null) {
							model.setPayQrCode(cardParkModel.getData().getPayQrCode());
						}

						msg.obj = model;
						mHandler.sendMessage(msg);

					} else {
						SetUtil.sendErrorReturnHander(mHandler, json.get("message").asText());
					}
				} catch (Exception e) {
					e.printStackTrace();
					SetUtil.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		thread.startICEThread(params);
	}
	
	//续费会员
		public void renewCardPark(String cardId,String startDate,String pcid,String customSize,String inputBegindate,String inputEnddate,
							  String pcIdInput,String cardPayType,final Handler mHandler){
			// cardId, startDate and pcid are always sent. The remaining values follow the same
			// drop-if-empty rule as insertCardPark.
			List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
			params.add(new ICEParameterModel("cardId", cardId));
			params.add(new ICEParameterModel("startDate", startDate));
			params.add(new ICEParameterModel("pcid", pcid));

			ICEParameterModel p8 = new ICEParameterModel("pcTypeInput", customSize);
			ICEParameterModel p9 = new ICEParameterModel("inputBegindate", inputBegindate);
			ICEParameterModel p10 = new ICEParameterModel("inputEnddate", inputEnddate);
			ICEParameterModel p11 = new ICEParameterModel("pcIdInput", pcIdInput);
			ICEParameterModel p12 = new ICEParameterModel("cardPayType", cardPayType);
			if(!TextUtils.isEmpty(customSize)){
				params.add(p8);
			}
			if(!TextUtils.isEmpty(inputBegindate)){
				params.add(p9);
			}
			if(!TextUtils.isEmpty(inputEnddate)){
				params.add(p10);
			}
			if(!TextUtils.isEmpty(pcIdInput)){
				params.add(p11);
			}
			if(!TextUtils.isEmpty(cardPayType)){
				params.add(p12);
			}
			ICEThreadModel thread = new ICEThreadModel(mHandler);
			thread.setThreadListener(new ICEThreadModel.ThreadListener() {
				@Override
				public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
					try {
						String result = HttpTool.callToMyInterface(SERVICE_URL_MEMBER_DELAY_CARD_PARK, params);
						ICELog.e("办理会员", result);
						ObjectNode json = (ObjectNode) objectMapper.readTree(result);
						// Has no success check, so any reply that parses is sent as 40005, the
						// same code insertCardPark uses, and the handler must read the success
						// flag stored in the MessageModel. A missing message field throws into the
						// generic error path.
						Message msg = new Message();
								msg.what = 40005;
								MessageModel model = new MessageModel();
								model.setSuccess(json.get("success").asBoolean());
								model.setMessage(json.get("message").asText().toString());
								CardParkModel cardParkModel = ResolveJsonUtil.getModel(json.toString(), CardParkModel.class);
								if (cardParkModel.getData() != null) {
									model.setPayQrCode(cardParkModel.getData().getPayQrCode());
								}
								msg.obj = model;
								mHandler.sendMessage(msg);

					} catch (Exception e) {
						e.printStackTrace();
						SetUtil.sendErrorHander(mHandler, e.toString());
					}
				}
			});
			thread.startICEThread(params);
		}

		//校验车牌号
	public void getCheckUserCardNo(String carNo,String carChild,String agnetId,String pcCardType,String parkId,Handler mHandler){
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		// carno and agentId always go. carChild, parkId and pcCardType are sent only when
		// non-empty.
		params.add(new ICEParameterModel("carno", carNo));
		if(!TextUtils.isEmpty(carChild)){
			params.add(new ICEParameterModel("carChild", carChild));
		}
		if(!TextUtils.isEmpty(parkId)){
			params.add(new ICEParameterModel("parkId", parkId));
		}
		if(!TextUtils.isEmpty(pcCardType)){
			params.add(new ICEParameterModel("pcCardType", pcCardType));
		}
		params.add(new ICEParameterModel("agentId", agnetId));
		ICEThreadModel thread = new ICEThreadModel(mHandler);
		thread.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				try {
					String result = HttpTool.callToMyInterface(CHECK_MEMBER_CARD_NO, params);
					JSONTokener jsonParser = new JSONTokener(result);
					JSONObject   json = (JSONObject )jsonParser.nextValue();
					if (json.getBoolean("success")) {
						// The returned object is discarded, but this call still throws when data
						// is missing or not an object. That turns an otherwise successful reply
						// into the generic error.
						json.getJSONObject ("data");
						Message msg = new Message();
						msg.what = 40008;
						// obj is a Boolean true here, not a model.
						msg.obj = true;
						mHandler.sendMessage(msg);
					} else {
						// On a failed reply, statusCode 0 is reported under 40009 with the message
						// text, and any other code goes through the usual error return. A missing
						// statusCode or message makes getInt or get throw into the generic error.
						if(json.getInt("statusCode") == 0){
							Message msg = new Message();
							msg.what = 40009;
							msg.obj = json.get("message").toString();
							mHandler.sendMessage(msg);
						}else{
							SetUtil.sendErrorReturnHander(mHandler, json.optString("message"));
						}
					}
				} catch (Exception e) {
					SetUtil.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		thread.startICEThread(params);
	}
}
