/*
 * Fetches parking income figures from the server through an ICEThreadModel and turns each JSON
 * reply into models posted to the caller's Handler. Each public method builds an ordered
 * ICEParameterModel list, attaches a ThreadListener, then starts the thread with that list. The
 * listener calls HttpTool, checks the reply's "success" flag, parses "data" with the inherited
 * objectMapper and sends one message. Results use what codes 30001 (quick info), 30002 (chart
 * data) and 30003 (detail lists). Server-reported failures go through
 * SetUtil.sendErrorReturnHander, and exceptions go through SetUtil.sendErrorHander.
 */
package com.bradeno.park.function;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ice.debug.ICELog;
import com.ice.model.ICEParameterModel;
import com.ice.model.ICEThreadModel;
import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.model.IncomeColumnStatModel;
import com.bradeno.park.model.IncomeDetailsModel;
import com.bradeno.park.model.IncomeStatModel;
import com.bradeno.park.model.ParkIncomeModel;
import com.bradeno.park.model.PayTypeAndMoneyModel;
import com.bradeno.park.model.RevenueDetailModel;
import com.bradeno.park.tool.DataDictionary;
import com.bradeno.park.tool.DateTool;
import com.bradeno.park.tool.HttpTool;
import com.bradeno.park.tool.ResolveJsonUtil;
import com.bradeno.park.tool.SetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Each request method creates its own ICEThreadModel, so the only fields shared between calls are
 * the static endpoint paths and the pie color table.
 */
public class IncomeFunction extends BaseFunction {

	/**
	 * Endpoint paths passed to HttpTool.callToMyInterface; each one is used by exactly one request
	 * method below.
	 */
	private static final String SERVICE_URL_INCOME_STAT = "/parkingStatistics/incomeStat";

	private static final String SERVICE_URL_GET_INCOME_INFO = "/park/getIncomeInfo";

	private static final String SERVICE_URL_MEMBER_INCOME_STAT = "/memberCar/getMemberIncomeList";

	private static final String SERVICE_URL_PARKING_INCOME_DETAIL = "/trace/parkingIncomeDetail";

	private static final String SERVICE_URL_MEMBER_INCOME_DETAIL = "/memberCar/getMemberIncomeDetail";

	/**
	 * Slice colors for the income pie chart, used in order by entry index, six in all, then repeated.
	 */
	private int color[] = new int[] { R.color.colorPayTypeDisountCoupon, R.color.colorMemberPay1,
			R.color.colorMemberPay2, R.color.colorMemberPay3, R.color.colorMemberPay4, R.color.colorMemberPay5 };

	/**
	 * 
	 * 获取快速统计数？
	 * 
	 * @param agentId
	 * @param parkId
	 * @param type
	 * @param mHandler
	 */
	public void getIncomeInfo(final String agentId, final String parkId, final String type, final Handler mHandler) {
		// 参数
		final List<ICEParameterModel> params = new ArrayList<>();
		// All three parameters are added even when null or empty, in the order agentId, parkId,
		// type; no check is made here.
		ICEParameterModel agentParam = new ICEParameterModel("agentId", agentId);
		ICEParameterModel parkParam = new ICEParameterModel("parkId", parkId);
		ICEParameterModel typeParam = new ICEParameterModel("type", type);
		params.add(agentParam);
		params.add(parkParam);
		params.add(typeParam);
		// 线程
		ICEThreadModel thread = new ICEThreadModel(mHandler);
		// The body works on the params and mHandler handed to setRunOperation, which shadow the
		// outer final variables of the same names.
		thread.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(final List<ICEParameterModel> params, final Handler mHandler) {
				try {
					String result = HttpTool.callToMyInterface(SERVICE_URL_GET_INCOME_INFO, params);
					// A non-JSON body makes readTree throw, and a top-level array fails the
					// ObjectNode cast; a missing "success" key gives a NullPointerException on the
					// next line. All of these fall into the catch below and reach the handler as
					// an error.
					ObjectNode json = (ObjectNode) objectMapper.readTree(result);
					boolean success = json.get("success").asBoolean();
					if (success) {
						JsonNode data = json.get("data");
						String dataStr = data.toString();
						// The "data" node is serialized back to text and bound to ParkIncomeModel,
						// so any field mismatch that Jackson rejects ends in the catch.
						ParkIncomeModel model = objectMapper.readValue(dataStr, ParkIncomeModel.class);
						Message msg = new Message();
						msg.what = 30001;
						msg.obj = model;
						mHandler.sendMessage(msg);
					} else {
						// A reply with success false forwards the server's "message" text; if that
						// key is absent, get returns null and the catch reports the
						// NullPointerException instead.
						SetUtil.sendErrorReturnHander(mHandler, json.get("message").asText());
					}
				} catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
					SetUtil.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		// The listener is attached before this call so that it is in place when the thread runs.
		thread.startICEThread(params);
	}

	/**
	 * 
	 * 收入统计
	 * 
	 * @param agentId
	 * @param statType
	 * @param tracePark
	 * @param startTime
	 * @param endTime
	 * @param mHandler
	 */
	public void getIncomeStat(final String agentId, final String statType, final String tracePark,
			final String startTime, final String endTime, final Handler mHandler) {
		// 参数
		final List<ICEParameterModel> params = new ArrayList<>();
		params.add(new ICEParameterModel("agentId", agentId));
		params.add(new ICEParameterModel("statType", statType));
		// TextUtils.isEmpty is true for both null and "", so in either case parkId is left out of
		// the request entirely rather than sent blank.
		if (!TextUtils.isEmpty(tracePark)) {
			params.add(new ICEParameterModel("parkId", tracePark));
		}
		params.add(new ICEParameterModel("startTime", startTime));
		params.add(new ICEParameterModel("endTime", endTime));
		// 线程
		ICEThreadModel thread = new ICEThreadModel(mHandler);
		thread.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(final List<ICEParameterModel> params, final Handler mHandler) {
				try {
					String result = HttpTool.callToMyInterface(SERVICE_URL_INCOME_STAT, params);
					ObjectNode json = (ObjectNode) objectMapper.readTree(result);
					boolean success = json.get("success").asBoolean();
					if (success) {
						JsonNode data = json.get("data");
						// 柱状图
						if (data.get("columnData") != null) {
							if (data.get("columnData").get("statType") != null) {
								IncomeStatModel incomeStatModel = new IncomeStatModel();
								// The statType value ("h", "d" or "m") picks the x-axis field, the
								// y-axis field and how the x label is trimmed in the loop below.
								String type = data.get("columnData").get("statType").asText();
								incomeStatModel.setType(type);
								// 饼图
								JsonNode pieDataNode = data.get("pieData");
								// Pie data is required. If pieData or its payTypeAndMoney is
								// missing, 30002 goes out with null and the method returns before
								// any column data is read.
								if (pieDataNode != null) {
									if (pieDataNode.get("payTypeAndMoney") != null) {
										String payTypeAndMoney = pieDataNode.get("payTypeAndMoney").toString();
										List<PayTypeAndMoneyModel> modelArray = ResolveJsonUtil
												.getModelArray(payTypeAndMoney, PayTypeAndMoneyModel.class);
										List<ICEParameterModel> pieData = new ArrayList<>();
										// A null result from ResolveJsonUtil still leaves an
										// empty, non-null pie list on the model. With more than
										// six pay types, colors wrap, for example index 7 uses
										// color[1].
										if (modelArray != null) {
											for (int i = 0; i < modelArray.size(); i++) {
												// Each pie entry takes its label from the remark,
												// its amount divided by 100 before formatting, and
												// its slice color from the color array by index,
												// repeating after six pay types.
												pieData.add(new ICEParameterModel(modelArray.get(i).getRemark(),
														SetUtil.onDigitalFormatWithoutUnit(modelArray.get(i).getMoney() / 100),
														ContextCompat.getColor(MyApplication.getContext(), color[i % color.length]) + ""));
											}
										}
										incomeStatModel.setPieData(pieData);
									} else {
										mHandler.obtainMessage(30002, null).sendToTarget();
										return;
									}
								} else {
									mHandler.obtainMessage(30002, null).sendToTarget();
									return;
								}
								// Each column entry takes x from "hour" for type "h" and from
								// "occurDate" otherwise, and y from "totalActualAccount" for "h"
								// and from "totalIncome" otherwise.
								JsonNode columListNode = data.get("columnData").get("data");
								if (columListNode != null) {
									List<IncomeColumnStatModel> columnData = new ArrayList<>();
									for (int i = 0; i < columListNode.size(); i++) {
										IncomeColumnStatModel model = new IncomeColumnStatModel();
										JsonNode subNode = columListNode.get(i);
										// If the chosen field is absent, get returns null and
										// asText throws a NullPointerException, which the catch
										// turns into an error message.
										String x = subNode.get(type.equals("h") ? "hour" : "occurDate").asText();
										JsonNode columnYNode = subNode.get("totalIncome");
										if ("h".equals(type)) {
											columnYNode = subNode.get("totalActualAccount");
										}
										double val = columnYNode.asDouble();
										switch (type) {
										case "h":
											// For hourly data, only a 10-character value is cut
											// down to its last two characters; values of any other
											// length are kept whole.
											if (x.length() == 10) {
												x = x.substring(x.length() - 2, x.length());
											}
											model.setX(x);
											break;
										case "d":
											model.setX(x);
											break;
										case "m":
											// Monthly labels always keep their last two
											// characters; a value shorter than two characters
											// makes substring throw, which ends in the catch.
											x = x.substring(x.length() - 2, x.length());
											model.setX(x);
											break;
										// For an unknown type, an error message is sent for each
										// entry, yet the entry is still added without setX, and
										// the 30002 result is still sent after the loop.
										default:
											SetUtil.sendErrorHander(mHandler, "接口异常");
											break;
										}
										// The y value is narrowed from double to float for the
										// chart model.
										model.setY((float) val);
										columnData.add(model);
									}
									incomeStatModel.setColumnData(columnData);
								} else {
									// A missing column list yields null rather than an empty list,
									// so a receiver may get pie data with a null column list.
									incomeStatModel.setColumnData(null);
								}
								Message msg = new Message();
								msg.what = 30002;
								msg.obj = incomeStatModel;
								mHandler.sendMessage(msg);
							} else {
								mHandler.obtainMessage(30002, null).sendToTarget();
							}
						} else {
							mHandler.obtainMessage(30002, null).sendToTarget();
						}
					} else {
						SetUtil.sendErrorReturnHander(mHandler, json.get("message").asText());
					}
				} catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
					SetUtil.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		thread.startICEThread(params);
	}

	/**
	 * 
	 * 会员收入统计
	 * 
	 * @param agentId
	 * @param parkId
	 * @param beginDate
	 * @param endDate
	 * @param type
	 * @param mHandler
	 */
	public void getMemberIncomeStat(final String agentId, final String parkId, final String beginDate,
			final String endDate, final String type, final Handler mHandler) {
		// 参数
		final List<ICEParameterModel> params = new ArrayList<>();
		// Unlike the other requests, parkId is added first; every value is sent as given, without
		// emptiness checks.
		params.add(new ICEParameterModel("parkId", parkId));
		params.add(new ICEParameterModel("agentId", agentId));
		params.add(new ICEParameterModel("beginDate", beginDate));
		params.add(new ICEParameterModel("endDate", endDate));
		params.add(new ICEParameterModel("type", type));
		// 线程
		ICEThreadModel thread = new ICEThreadModel(mHandler);
		thread.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(final List<ICEParameterModel> params, final Handler mHandler) {
				try {
					String result = HttpTool.callToMyInterface(SERVICE_URL_MEMBER_INCOME_STAT, params);
					ObjectNode json = (ObjectNode) objectMapper.readTree(result);
					boolean success = json.get("success").asBoolean();
					if (success) {
						JsonNode data = json.get("data");
						// The reply's "type" field is required; without it, 30002 is sent with a
						// null obj.
						if (data.get("type") != null) {
							IncomeStatModel incomeStatModel = new IncomeStatModel();
							incomeStatModel.setType(data.get("type").asText());
							JsonNode newAndOldMemberData = data.get("newAndOldMemberData");
							// The newAndOldMemberData node and both sums must exist, or a
							// NullPointerException reaches the catch. Each sum is divided by 100,
							// so 12345 becomes 123.45 before formatting.
							double newMemberIncomeSum = newAndOldMemberData.get("newMemberIncomeSum").asDouble()
									/ (double) 100;
							double oldMemberIncomeSum = newAndOldMemberData.get("oldMemberIncomeSum").asDouble()
									/ (double) 100;
							List<ICEParameterModel> pieData = new ArrayList<>();
							// The member pie always has exactly two slices: new members first,
							// then renewals, each with its own fixed color.
							pieData.add(new ICEParameterModel("新增会员",
									SetUtil.onDigitalFormatWithoutUnit(newMemberIncomeSum),
									ContextCompat.getColor(MyApplication.getContext(), R.color.colorPayTypeDisountCoupon) + ""));
							pieData.add(new ICEParameterModel("会员续费",
									SetUtil.onDigitalFormatWithoutUnit(oldMemberIncomeSum),
									ContextCompat.getColor(MyApplication.getContext(), R.color.colorPayTypeCash) + ""));
							incomeStatModel.setPieData(pieData);
							List<IncomeColumnStatModel> columnData = new ArrayList<>();
							JsonNode memberIncomeListData = data.get("memberIncomeListData");
							if (memberIncomeListData != null) {
								for (int i = 0; i < memberIncomeListData.size(); i++) {
									IncomeColumnStatModel model = new IncomeColumnStatModel();
									JsonNode subNode = memberIncomeListData.get(i);
									// Bar entries keep "inComeTime" unchanged as the label and use
									// "money" as y without the division by 100 applied to the pie
									// sums.
									String x = subNode.get("inComeTime").asText();
									double val = subNode.get("money").asDouble();
									model.setX(x);
									model.setY((float) val);
									columnData.add(model);
								}
								incomeStatModel.setColumnData(columnData);
							} else {
								incomeStatModel.setColumnData(null);
							}
							Message msg = new Message();
							msg.what = 30002;
							msg.obj = incomeStatModel;
							mHandler.sendMessage(msg);
						} else {
							mHandler.obtainMessage(30002, null).sendToTarget();
						}
					} else {
						SetUtil.sendErrorReturnHander(mHandler, json.get("message").asText());
					}
				} catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
					SetUtil.sendErrorHander(mHandler, e.toString());
				}
			}

		});
		thread.startICEThread(params);
	}

	/**
	 * 
	 * 收入明细
	 * 
	 * @param agentId
	 * @param tracePark
	 * @param tracePayflag
	 * @param traceParkbegin
	 * @param traceParkend
	 * @param start
	 * @param mHandler
	 */
	public void getParkingIncomeDetail(final String agentId, final String tracePark, final String tracePayflag,
			final String traceParkbegin, final String traceParkend, final int start, final Handler mHandler) {
		// 参数
		final List<ICEParameterModel> params = new ArrayList<>();
		params.add(new ICEParameterModel("agentId", agentId));
		params.add(new ICEParameterModel("tracePark", tracePark));
		// tracePayflag is sent only when non-empty. The start offset is sent as text, and the page
		// size is fixed at 10 rows.
		if (!TextUtils.isEmpty(tracePayflag)) {
			params.add(new ICEParameterModel("tracePayflag", tracePayflag));
		}
		params.add(new ICEParameterModel("traceParkbegin", traceParkbegin));
		params.add(new ICEParameterModel("traceParkend", traceParkend));
		params.add(new ICEParameterModel("start", String.valueOf(start)));
		params.add(new ICEParameterModel("length", "10"));
		// 线程
		ICEThreadModel thread = new ICEThreadModel(mHandler);
		thread.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(final List<ICEParameterModel> params, final Handler mHandler) {
				try {
					String result = HttpTool.callToMyInterface(SERVICE_URL_PARKING_INCOME_DETAIL, params);
					ObjectNode json = (ObjectNode) objectMapper.readTree(result);
					boolean success = json.get("success").asBoolean();
					if (success) {
						JsonNode data = json.get("data");
						// 收入明细
						if (data.get("data") != null) {
							String jsonArr = data.get("data").toString();
							// This IncomeDetailsModel list is the obj of the 30003 message posted
							// below.
							List<IncomeDetailsModel> modelArray = ResolveJsonUtil.getModelArray(jsonArr,
									IncomeDetailsModel.class);
							List<RevenueDetailModel> list = objectMapper.readValue(jsonArr,
									getJavaType(RevenueDetailModel.class));
							// 停车记录列表在后台设置的字典
							for (RevenueDetailModel entity : list) {
								entity.setTraceResult(DataDictionary.getPayType(entity.getJoinTracePayFlag()));
								String parkDuration = entity.getTraceTime();
								// Each row's traceTime is replaced by formatParkingDuration, which
								// reads it as a count of minutes.
								entity.setTraceTime(formatParkingDuration(parkDuration));
							}
							ICELog.d("parkdev", "parkIncomeDetailListSize=" + list.size());
							Message msg = new Message();
							msg.what = 30003;
							msg.obj = modelArray;
							mHandler.sendMessage(msg);
						} else {
							mHandler.obtainMessage(30003, null).sendToTarget();
						}
					} else {
						SetUtil.sendErrorReturnHander(mHandler, json.get("message").asText());
					}
				} catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
					SetUtil.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		thread.startICEThread(params);
	}

	/**
	 * 
	 * 会员交费记录
	 * 
	 * @param agentId
	 * @param parkId
	 * @param beginDate
	 * @param endDate
	 * @param isFirst
	 * @param pageNo
	 * @param mHandler
	 */
	public void getMemberIncomeDetail(final String agentId, final String parkId, final String beginDate,
			final String endDate, final String isFirst, final int pageNo, final Handler mHandler) {
		// 参数
		final List<ICEParameterModel> params = new ArrayList<>();
		params.add(new ICEParameterModel("agentId", agentId));
		params.add(new ICEParameterModel("parkId", parkId));
		params.add(new ICEParameterModel("beginDate", beginDate));
		params.add(new ICEParameterModel("endDate", endDate));
		params.add(new ICEParameterModel("isFirst", isFirst));
		// pageNo is sent unchanged as the "start" value, with a fixed length of 10 rows per
		// request.
		params.add(new ICEParameterModel("start", String.valueOf(pageNo)));
		params.add(new ICEParameterModel("length", "10"));
		// 线程
		ICEThreadModel thread = new ICEThreadModel(mHandler);
		thread.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(final List<ICEParameterModel> params, final Handler mHandler) {
				try {
					String result = HttpTool.callToMyInterface(SERVICE_URL_MEMBER_INCOME_DETAIL, params);
					ObjectNode json = (ObjectNode) objectMapper.readTree(result);
					boolean success = json.get("success").asBoolean();
					if (success) {
						// If the outer "data" node is missing, the chained get throws a
						// NullPointerException, which is reported through the catch as an error.
						JsonNode resultData = json.get("data").get("data");
						if (resultData != null) {
							List<RevenueDetailModel> list = new ArrayList<>();
							for (int i = 0; i < resultData.size(); i++) {
								JsonNode subNode = resultData.get(i);
								RevenueDetailModel model = new RevenueDetailModel();
								// Member payment rows reuse RevenueDetailModel fields: traceBegin
								// holds the log time, traceTime the charge type label, traceEnd
								// the expiry date and traceParkamt the amount.
								model.setTraceBegin(subNode.get("cardLogCtime").asText());
								int chargeType = subNode.get("cardIsFirst").asInt();
								model.setTraceTime(getChargeType(chargeType));
								if (subNode.get("cardPayType") != null) {
									String memberpayType = subNode.get("cardPayType").asText();
									// When cardPayType is present, its label comes from
									// DataDictionary.getMemberPayType; when it is absent, the cash
									// label is stored instead.
									model.setTraceResult(DataDictionary.getMemberPayType(memberpayType));
								} else {
									model.setTraceResult("现金");
								}
								model.setTraceEnd(subNode.get("cardExpdate").asText());
								model.setTraceParkamt(subNode.get("cardAssetsAmt").asDouble());
								// carNo and parkName are copied only when present, while
								// agentCompany and areaName always go through getJsonString.
								if (subNode.get("carNo") != null) {
									model.setTraceCarno(subNode.get("carNo").asText());
								}
								if (subNode.get("parkName") != null) {
									model.setTraceParkname(BaseFunction.getJsonString(subNode.get("parkName")));
								}
								model.setAgentName(getJsonString(subNode.get("agentCompany")));
								model.setAreaName(getJsonString(subNode.get("areaName")));
								list.add(model);
							}
							ICELog.d("parkdev", "memberIncomeDetailListSize=" + list.size());
							Message msg = new Message();
							msg.what = 30003;
							// The same 30003 code carries a RevenueDetailModel list here but an
							// IncomeDetailsModel list from getParkingIncomeDetail, so a receiver
							// must know which request it made.
							msg.obj = list;
							mHandler.sendMessage(msg);
						} else {
							mHandler.obtainMessage(30003, null).sendToTarget();
						}
					} else {
						SetUtil.sendErrorReturnHander(mHandler, json.get("message").asText());
					}
				} catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
					SetUtil.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		thread.startICEThread(params);
	}

	private String getChargeType(int type) {
		// Only 0 maps to the new-member label; every other value, including negatives, maps to the
		// renewal label.
		return type == 0 ? "新会员" : "续费";
	}

	/**
	 * The duration is parsed as whole minutes. A null, blank or non-numeric string throws
	 * NumberFormatException, which is printed and leaves 0, so for example "90" passes 90 to
	 * DateTool.minute2Time while "abc" passes 0.
	 */
	public static String formatParkingDuration(String duration) {
		int time = 0;
		try {
			time = Integer.parseInt(duration);
		} catch (NumberFormatException e) {
			ThrowableExtension.printStackTrace(e);
		}
		return DateTool.minute2Time(time);
	}

}
