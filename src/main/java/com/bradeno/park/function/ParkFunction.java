/*
 * Wraps the parking back end's endpoints for the app's parking, merchant coupon and
 * vehicle-violation screens. Each public method turns its arguments into a list of
 * ICEParameterModel name/value pairs, usually leaving out optional values that are empty. It then
 * hands that list to a new ICEThreadModel, whose listener calls HttpTool.callToMyInterface with
 * one of the relative path constants and reads the reply with the inherited Jackson objectMapper.
 * Results and failures both go back to the caller through the Handler it passed in: either a
 * Message built here with a fixed what code per method, or one of the SetUtil error helpers.
 * Nothing is kept between calls apart from the constant paths. The agent and user ids that some
 * methods need are read from stored user data at the moment the method is called.
 */
package com.bradeno.park.function;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ice.model.ICEParameterModel;
import com.ice.model.ICEThreadModel;
import com.bradeno.park.MyApplication;
import com.bradeno.park.model.AbnormalModel;
import com.bradeno.park.model.BussinessDetailsModel;
import com.bradeno.park.model.CouponDataModel;
import com.bradeno.park.model.CouponListModel;
import com.bradeno.park.model.IllegalInfoModel;
import com.bradeno.park.model.IllegalListModel;
import com.bradeno.park.model.MemberCouponModel;
import com.bradeno.park.model.OperatorsModel;
import com.bradeno.park.model.OverViewMoneyAndNumModel;
import com.bradeno.park.model.ParkHeartDeatilsModel;
import com.bradeno.park.model.ParkHeartModel;
import com.bradeno.park.model.ParkIPListModel;
import com.bradeno.park.model.ParkInfoModel;
import com.bradeno.park.model.ParkModel;
import com.bradeno.park.model.ParkMonitorModel;
import com.bradeno.park.model.ParkingManageTimeModel;
import com.bradeno.park.model.ParkingModel;
import com.bradeno.park.model.ParkingWaterModel;
import com.bradeno.park.model.SearchModel;
import com.bradeno.park.model.SentryBoxModel;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.model.WaterAnalyzeModel;
import com.bradeno.park.tool.DataUtils;
import com.bradeno.park.tool.HttpTool;
import com.bradeno.park.tool.ResolveJsonUtil;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.tool.SharedPreferencesUtils;
import com.bradeno.park.util.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Declares no instance fields of its own. The objectMapper, getJsonString, getJsonInt,
 * getJsonDouble and getJavaType used below all come from BaseFunction. A caller that shares one
 * Handler across several of these methods can tell replies apart only by the what code. Where a
 * code repeats across methods, it must also check the type of msg.obj.
 */
public class ParkFunction extends BaseFunction {

    /**
     * Every path below is relative and is passed to HttpTool.callToMyInterface together with the
     * parameter list. Each method uses exactly one of these paths.
     */
    private static final String SERVICE_URL_PARK_PARK_INFO = "/park/overview";//停车场概览
    private static final String SERVICE_URL_PARK_AREA_BY_PARK_ID = "/parkArea/getAreaByParkId";//根据停车场Id查询区域
    private static final String SERVICE_URL_PARK_PARK_LIST = "/agent/getParkListByAgentId";//查询停车场列表
    private static final String SERVICE_URL_PARK_OPERATORS = "/agent/getAgentInfo";//查询运营商信息
    private static final String SERVICE_URL_PARK_SENTRY_BOX_LIST = "/parkBox/currentParkGateList";//获取道口岗亭列表
    private static final String SERVICE_URL_PARK_PARK_MANAGE_INFO = "/trace/getPeriodCount";//获取用于计时收费的停车场车辆数量
    private static final String SERVICE_URL_PARK_WATER_ANALYZE = "/trace/traceAnalysis";//获取停车场流水分析
    private static final String SERVICE_URL_CAR_MANAGE_ILLEGAL = "/operaIllegal/getIllegalNumByCarno";//车辆违章查询
    private static final String SERVICE_URL_GET_PARK_IP_LIST = "/park/getParkIPList";//获取特情对讲人工对讲列表
    private static final String SERVICE_URL_GET_PARKBAY_AND_TRACE = "/park/getParkBayAndTrace";//获取车场停车泊位状态

    private static final String SERVICE_URL_GET_PARKBAY_HEART = "/park/getParkHeart";//获取设备在线率
    private static final String SERVICE_URL_GET_PARKBAY_HEART_DETAIL = "/park/getParkHeartDetail";//获取停车场设备在线率详情列表
    /****************停车场管理*********************/
    private static final String SERVICE_URL_PARK_PARK_MANAGE = "/trace/parkingCountInfo";//停车场管理
    private static final String SERVICE_URL_PARK_PARK_MANAGE_DELETE = "/trace/deleteTrace";//停车场管理删除
    private static final String SERVICE_URL_PARK_PARK_MANAGE_CHANGE = "/trace/checkCarNo";//停车场车牌号修改
    /*********************水位分析**************************/
    private static final String SERVICE_URL_PARK_WATER_LIST = "/trace/findList";//获取水位分析驶入驶出车辆列表
    /******************账户管理******************************/
    private static final String SERVICE_URL_MERCHANT_COUPON = "/merchant/toCouponDetailUsed";//停车场优惠券明细
    private static final String SERVICE_URL_MERCHANT_COUPON_TOTAL = "/merchant/toCouponReceiveTotal";//停车场优惠券领取统计
    private static final String SERVICE_URL_MERCHANT_USED_TOTAL = "/merchant/toCouponUsedTotal";//停车场优惠券使用统计
    private static final String SERVICE_URL_MERCHANT_COUPON_DETAIL = "/merchant/toMerchantfeeDetailUsed";//代金券明细

    private static final String SERVICE_URL_MEMBER_GET_COUPON = "/merchant/listMonthData";//获取商户回笼统计列表
    private static final String SERVICE_URL_MEMBER_GET_BUSSINESS_DETAILS = "/merchant/listMonthListDetail";//查询商户回笼统计详情列表

    /****************异常订单*********************/
    private static final String SERVICE_URL_PARK_ABNORMAL_LIST = "/trace/exceptionList";//停车场异常列表
    private static final String SERVICE_URL_CAR_MANAGE_ILLEGAL_SET = "/operaIllegal/updateIllegal";//车辆违章更新
    private static final String SERVICE_URL_CAR_MANAGE_ILLEGAL_LIST = "/operaIllegal/getIllegalLogs";//车辆违章通知列表

    /**
     * 特情对讲人工对讲列表
     *
     * @param agentId   运营商id
     * @param parkId    停车场id
     * @param gateId    岗亭箱id
     * @param type      分类
     * @param page      页码
     * @param mHandler  回调
     */

    public void getParkIPList(String agentId, String parkId, String gateId,String type, String page, Handler mHandler) {

        // Every optional value here is added only when TextUtils.isEmpty is false, so a null or
        // empty argument leaves its name out of the request entirely rather than sending a blank.
        // The page argument is sent under two names, start and page, and both follow the same
        // emptiness check.
        List<ICEParameterModel> params = new ArrayList<>();
        ICEParameterModel p1 = new ICEParameterModel("agentId", agentId);
        ICEParameterModel p2 = new ICEParameterModel("parkId", parkId);
        ICEParameterModel p3 = new ICEParameterModel("start", page);
        ICEParameterModel p4 = new ICEParameterModel("gateId", gateId);
        ICEParameterModel p5 = new ICEParameterModel("type", type);
        ICEParameterModel p6 = new ICEParameterModel("page", page);

        if (!TextUtils.isEmpty(agentId)){
            params.add(p1);
        }
        if (!TextUtils.isEmpty(parkId)){
            params.add(p2);
        }
        if (!TextUtils.isEmpty(page)){
            params.add(p3);
        }
        if (!TextUtils.isEmpty(gateId)){
            params.add(p4);
        }
        if (!TextUtils.isEmpty(type)){
            params.add(p5);
        }
        if (!TextUtils.isEmpty(page)){
            params.add(p6);
        }

        // The listener must be set before startICEThread is called, because the request, the
        // parsing and the reply to the handler all live inside setRunOperation. Building the
        // parameter list happens on the caller's thread, before this point.
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {
                    // Inside the listener, params and mHandler are the listener's own parameters.
                    // They shadow the method's locals of the same names, so this code works only
                    // with the values the thread model passes in.
                    String result = HttpTool.callToMyInterface(SERVICE_URL_GET_PARK_IP_LIST, params);
                    // The cast expects a JSON object at the top level; any other node type throws
                    // ClassCastException. If the success field is missing, get returns null and
                    // asBoolean throws NullPointerException. Both end in the catch below, which
                    // reports them as exceptions.
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {

                        // The reply is parsed twice: once as a tree, only to read success and
                        // message, and again by ResolveJsonUtil into ParkIPListModel. The result
                        // of getData from that second parse becomes msg.obj.
                        ParkIPListModel model = ResolveJsonUtil.getModel(result, ParkIPListModel.class);

                        Message msg = new Message();
                        // Code 20016 is sent by no other method in this class, so a handler can
                        // rely on msg.obj being the result of ParkIPListModel.getData.
                        msg.what = 20016;
                        msg.obj =  model.getData();
                        mHandler.sendMessage(msg);
                    } else {
                        // A reply with success set to false passes its message text through
                        // sendErrorReturnHander. This keeps declined requests apart from the
                        // sendErrorHander path in the catch, which carries the exception's
                        // toString instead.
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));
                    }
                } catch (Exception e) {
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);
    }




    /**
     * 获取停车场设备在线率详情列表
     * @param parkId 车场id
     * @param page 分页
     * @param startdate 开始日期
     * @param lastdate 结束日期
     * @param mHandler 回调
     */
    public void getParkHeartDetail(String parkId, String page, String startdate, String lastdate, Handler mHandler) {

        // parkId, start and a fixed length of "10" are always added, even when parkId or page is
        // empty or null. Only the two dates are optional.
        List<ICEParameterModel> params = new ArrayList<>();
        ICEParameterModel p1 = new ICEParameterModel("parkId", parkId);
        ICEParameterModel p2 = new ICEParameterModel("start", page);
        ICEParameterModel p3 = new ICEParameterModel("length", "10");
        ICEParameterModel p4 = new ICEParameterModel("startdate", startdate);
        ICEParameterModel p5 = new ICEParameterModel("lastdate", lastdate);

        params.add(p1);
        params.add(p2);
        params.add(p3);
        // TextUtils.isEmpty is true for both null and "", so either kind of missing date leaves
        // its name out rather than sending it blank.
        if (!TextUtils.isEmpty(startdate)) params.add(p4);
        if (!TextUtils.isEmpty(lastdate)) params.add(p5);

        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {
                    String result = HttpTool.callToMyInterface(SERVICE_URL_GET_PARKBAY_HEART_DETAIL, params);
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {

                        ParkHeartDeatilsModel model = ResolveJsonUtil.getModel(result, ParkHeartDeatilsModel.class);

                        Message msg = new Message();
                        // Code 20015 is shared with getMerchantfeeDetail and
                        // getMerchantfeeDetailUsed, which put a CouponDataModel in msg.obj instead
                        // of this getData result. A handler serving more than one of them needs
                        // the object type to tell the replies apart.
                        msg.what = 20015;
                        msg.obj = model.getData();
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));

                    }
                } catch (Exception e) {
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);
    }

    /**
     * 获取车场设备在线率
     * @param agentId 运营商id
     * @param parkId 车场id
     * @param mHandler 回调
     */

    public void getParkHeart(String agentId,String parkId,Handler mHandler){
        // Both ids are optional and an empty one is dropped. With both empty, the request goes out
        // with an empty parameter list.
        List<ICEParameterModel> params = new ArrayList<>();

        ICEParameterModel p1 = new ICEParameterModel("agentId", agentId);
        ICEParameterModel p2 = new ICEParameterModel("parkId", parkId);


        if (!TextUtils.isEmpty(agentId)){
            params.add(p1);
        }
        if (!TextUtils.isEmpty(parkId)){

            params.add(p2);
        }

        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {
                    String result = HttpTool.callToMyInterface(SERVICE_URL_GET_PARKBAY_HEART, params);
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {

                        ParkHeartModel model = ResolveJsonUtil.getModel(result, ParkHeartModel.class);

                        Message msg = new Message();
                        // Code 20014 is also sent by getCouponReceiveTotal and getCouponUsedTotal,
                        // each with a CouponListModel in msg.obj rather than this getData result.
                        msg.what = 20014;
                        msg.obj = model.getData();
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));

                    }
                } catch (Exception e) {
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);

    }

    /**
     * 根据类型获取泊位状态
     * @param parkId 车场Id
     * @param bayType 类型
     * @param mHandler 回调
     */
    public void getParkbayAndTrace(String parkId,String bayType,Handler mHandler){
        // Both values are added without an emptiness check, so a null or empty bayType still goes
        // out under its name.
        List<ICEParameterModel> params = new ArrayList<>();
        params.add(new ICEParameterModel("parkId", parkId));
        params.add(new ICEParameterModel("bayType", bayType));

        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {
                    String result = HttpTool.callToMyInterface(SERVICE_URL_GET_PARKBAY_AND_TRACE, params);
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {

                        // data is walked by index as an array. If the field is missing, get
                        // returns null and data.size() throws, which ends in the catch's exception
                        // reply rather than an empty list.
                        JsonNode data = json.get("data");

                        // Unlike most list methods in this class, the list is created before the
                        // loop. An empty data array therefore still sends an empty list, never
                        // null.
                        List<ParkMonitorModel> list = new ArrayList<>();


                        for (int i = 0; i < data.size(); i++) {

                            JsonNode dayTracePark = data.get(i).get("dayTracePark");
                            ParkMonitorModel model = new ParkMonitorModel();

                            // When dayTracePark is JSON null, only the seat code from joinSeatCode
                            // is known and traceBegin is left unset. Otherwise both the start time
                            // and the seat number come from that record. A missing dayTracePark
                            // field gives Java null, and calling isNull on it throws, so the whole
                            // reply fails through the catch.
                            if (dayTracePark.isNull()){
                                model.traceSeatno1 = data.get(i).get("joinSeatCode").asText();
                            }else{
                                model.traceBegin = dayTracePark.get("traceBegin").asText();
                                model.traceSeatno1 = dayTracePark.get("traceSeatno1").asText();
                            }
                            // bayFlag is read from the bay element itself in both branches, so
                            // every model in the list has it set.
                            model.bayFlag = data.get(i).get("bayFlag").asText();

                            list.add(model);
                        }
                        Message msg = new Message();
                        // Code 20011 is also sent by getIllegalInfo, which puts a single
                        // IllegalInfoModel in msg.obj, while this method sends a List of
                        // ParkMonitorModel.
                        msg.what = 20011;
                        msg.obj = list;
                        mHandler.sendMessage(msg);
                    } else {
                        // Here the message is read with asText directly instead of getJsonString.
                        // A declined reply without a message field therefore throws
                        // NullPointerException and reaches the handler through the catch as an
                        // exception.
                        SetUtil.sendErrorReturnHander(mHandler, json.get("message").asText());
                    }
                } catch (Exception e) {
                    // The stack trace is logged through ThrowableExtension before the error is
                    // forwarded. Logging does not change what the handler receives.
                    ThrowableExtension.printStackTrace(e);
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);
    }



    /**
     * 上报车辆异常
     *
     * @param id        ID
     * @param status    异常状态
     * @param name      操作人名字
     * @param mHandler  回调
     */

    public void setIllegal(String id,String status,String name,Handler mHandler) {

        List<ICEParameterModel> params = new ArrayList<>();

        // The literal text "null" is replaced with an empty illegalId before sending. A real null
        // id makes equals throw NullPointerException on the caller's thread, before any request is
        // started.
        if (id.equals("null")){
            id = "";
        }

        ICEParameterModel p1 = new ICEParameterModel("illegalId", id);// 违章ID
        ICEParameterModel p2 = new ICEParameterModel("status", status);// 异常状态
        ICEParameterModel p3 = new ICEParameterModel("memberName", name);// 操作人名字

        // All three values are sent without an emptiness check, so an empty status or name still
        // goes out under its name.
        params.add(p1);
        params.add(p2);
        params.add(p3);

        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {
                    String result = HttpTool.callToMyInterface(SERVICE_URL_CAR_MANAGE_ILLEGAL_SET, params);
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {
                        json.get("data");

                        Message msg = new Message();
                        // On success the handler gets code 20013 with a null obj. Only the code
                        // tells it the update went through, since nothing from data is passed on.
                        msg.what = 20013;
                        msg.obj = null;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));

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
     * 车辆违章记录
     *
     * @param id        违章ID
     * @param mHandler  回调
     */

    public void getIllegalList(String id, Handler mHandler){
        // The violation id is sent as given, with no emptiness check.
        List<ICEParameterModel> params = new ArrayList<>();
        ICEParameterModel p1 = new ICEParameterModel("illegalId", id);// 违章ID

        params.add(p1);

        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {
                    String result = HttpTool.callToMyInterface(SERVICE_URL_CAR_MANAGE_ILLEGAL_LIST, params);
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {

                        // The log entries sit one level down, under data.illegalLogList. Each
                        // entry is copied field by field into an IllegalListModel. The list is
                        // created before the loop, so an empty array yields an empty list, never
                        // null.
                        JsonNode list = json.get("data").get("illegalLogList");

                        List<IllegalListModel> illegals = new ArrayList<>();

                        for (int i=0;i<list.size();i++){

                            JsonNode tmp = list.get(i);

                            IllegalListModel m = new IllegalListModel();
                            m.setIllegalLogid(getJsonString(tmp.get("illegalLogid")));
                            m.setIllegalContent(getJsonString(tmp.get("illegalContent")));
                            m.setIllegalCreatetime(getJsonString(tmp.get("illegalCreatetime")));
                            m.setIllegalPic(getJsonString(tmp.get("illegalPic")));

                            illegals.add(m);
                        }

                        Message msg = new Message();
                        // Code 20012 is sent by no other method in this class.
                        msg.what = 20012;
                        msg.obj = illegals;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));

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
     * 车辆违章信息查询
     *
     * @param carno     车牌号
     * @param parkId    车场id
     * @param mHandler  回调
     */

    public void getIllegalInfo(String carno, String parkId, Handler mHandler) {

        // The plate and the park id are both sent as given, with no emptiness check.
        List<ICEParameterModel> params = new ArrayList<>();
        ICEParameterModel p1 = new ICEParameterModel("carno", carno);
        ICEParameterModel p2 = new ICEParameterModel("parkId", parkId);

        params.add(p1);
        params.add(p2);

        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {
                    String result = HttpTool.callToMyInterface(SERVICE_URL_CAR_MANAGE_ILLEGAL, params);
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {

                        // The record is read from data.operaIllegal. If either level is missing, a
                        // get on null throws, and the catch reports an exception rather than
                        // sending an empty model.
                        JsonNode info = json.get("data").get("operaIllegal");

                        IllegalInfoModel illega = new IllegalInfoModel();
                        illega.setIllegalId(getJsonString(info.get("illegalId")));
                        illega.setIllegalCarno(getJsonString(info.get("illegalCarno")));
                        illega.setIllegalName(getJsonString(info.get("illegalName")));
                        illega.setIllegalPhone(getJsonString(info.get("illegalPhone")));
                        // illegalNum is the only field read with getJsonInt; all the others are
                        // read with getJsonString.
                        illega.setIllegalNum(getJsonInt(info.get("illegalNum")));
                        illega.setIllegalParkid(getJsonString(info.get("illegalParkid")));
                        illega.setIllegalAgentid(getJsonString(info.get("illegalAgentid")));
                        illega.setIllegalStatus(getJsonString(info.get("illegalStatus")));

                        Message msg = new Message();
                        // This is the same code 20011 that getParkbayAndTrace sends with a List of
                        // ParkMonitorModel. Here msg.obj is a single IllegalInfoModel.
                        msg.what = 20011;
                        msg.obj = illega;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));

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
     * 停车场代金券明细
     *
     * @param model    搜索条件数据模型
     * @param time     领取时间
     * @param start    起始位置
     * @param length   每页数量
     * @param mHandler 回调
     */
    public void getMerchantfeeDetailUsed(final SearchModel model, String time, final int
            start, final int
                                                 length, Handler mHandler) {

        // start and length are ints turned into text by concatenation, so start 0 and length 20 go
        // out as "0" and "20".
        final List<ICEParameterModel> params = new ArrayList<>();
        ICEParameterModel p1 = new ICEParameterModel("start", start + "");
        ICEParameterModel p2 = new ICEParameterModel("length", length + "");
        ICEParameterModel p3 = null;
        // couponCtime is sent only when no full date range is given, meaning a null model or a
        // model missing its begin or its end time. In that case a non-empty time is used as given;
        // otherwise the current date from DataUtils.dateToStringM is used. For example, a model
        // with both times set leaves p3 null, so no couponCtime is sent. A model with only a begin
        // time sends both couponCtime and couponStart.
        if (model == null || TextUtils.isEmpty(model.getBeginTime()) || TextUtils.isEmpty(model.getEndTime())) {
            if (TextUtils.isEmpty(time)) {

                p3 = new ICEParameterModel(("couponCtime"), DataUtils.dateToStringM(new Date()));
            } else {
                p3 = new ICEParameterModel(("couponCtime"), time);
            }
        }

        params.add(p1);
        params.add(p2);
        // p3 stays null whenever the model has a full range, which is why it is added only after
        // this null check.
        if (p3 != null)
            params.add(p3);
        // The search model's getAgentName, getParkName, getMeChartName, getCouponId and
        // getCarNumber values become agentId, parkId, merchantId, couponId and carNo. Each one is
        // added only when non-empty, and all of them come after the begin and end times in the
        // list.
        if (model != null) {
            ICEParameterModel p5 = new ICEParameterModel("agentId", model.getAgentName());
            ICEParameterModel p6 = new ICEParameterModel("parkId", model.getParkName());
            ICEParameterModel p7 = new ICEParameterModel("merchantId", model.getMeChartName());
            ICEParameterModel p8 = new ICEParameterModel("couponId", model.getCouponId());
            ICEParameterModel p9 = new ICEParameterModel("carNo", model.getCarNumber());
            // The begin and end times are passed to TimeUtil.getScheduleTime with a pattern that
            // includes seconds and one that stops at minutes, in that order. The results are sent
            // as couponStart and couponEnd.
            if (!TextUtils.isEmpty(model.getBeginTime())) {
                ICEParameterModel p10 = new ICEParameterModel("couponStart", TimeUtil.getScheduleTime(model
                        .getBeginTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
                params.add(p10);
            }
            if (!TextUtils.isEmpty(model.getEndTime())) {
                ICEParameterModel p11 = new ICEParameterModel("couponEnd", TimeUtil.getScheduleTime(model
                        .getEndTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
                params.add(p11);
            }
            if (!TextUtils.isEmpty(model.getAgentName())) {
                params.add(p5);
            }
            if (!TextUtils.isEmpty(model.getParkName())) {
                params.add(p6);
            }
            if (!TextUtils.isEmpty(model.getMeChartName())) {
                params.add(p7);
            }
            if (!TextUtils.isEmpty(model.getCouponId())) {
                params.add(p8);
            }
            if (!TextUtils.isEmpty(model.getCarNumber())) {
                params.add(p9);
            }
        }

        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {

                    String result = HttpTool.callToMyInterface
                            (SERVICE_URL_MERCHANT_COUPON_DETAIL, params);
                    // The raw reply is written to the verbose log under the mlogger tag before it
                    // is parsed.
                    Log.v("mlogger","result = "+result);
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {
                        // Only the data node is given to Gson, turned back into text with
                        // toString. CouponDataModel is therefore mapped from the inner object, not
                        // from the whole reply.
                        JsonNode data = json.get("data");
                        CouponDataModel model = new Gson().fromJson(data.toString(), CouponDataModel
                                .class);
                        Message msg = new Message();
                        // Code 20015 is also used by getMerchantfeeDetail, with the same
                        // CouponDataModel type, and by getParkHeartDetail, with a different
                        // payload.
                        msg.what = 20015;
                        msg.obj = model;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));

                    }
                } catch (Exception e) {
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);
    }


    /**
     * 停车场账户管理优惠券详情
     *
     * @param model    搜索条件数据模型
     * @param time     领取时间
     * @param start    起始位置
     * @param length   每页数量
     * @param mHandler 回调
     */
    public void getMerchantfeeDetail(final SearchModel model, String time, final int
            start, final int
                                             length, Handler mHandler) {
        // Unlike getMerchantfeeDetailUsed, this method always sends couponCtime, even when the
        // model has a full range. It also adds memberId, taken from MyApplication.user's user
        // name.
        final List<ICEParameterModel> params = new ArrayList<>();
        ICEParameterModel p1 = new ICEParameterModel("start", start + "");
        ICEParameterModel p2 = new ICEParameterModel("length", length + "");
        ICEParameterModel p3;
        // An empty or null time falls back to the current date formatted by
        // DataUtils.dateToStringM.
        if (TextUtils.isEmpty(time)) {
            p3 = new ICEParameterModel(("couponCtime"), DataUtils.dateToStringM(new Date()));
        } else {
            p3 = new ICEParameterModel(("couponCtime"), time);
        }
        // MyApplication.user is a static field read on the caller's thread when this method runs.
        // If it is null, this line throws before any request starts.
        ICEParameterModel p4 = new ICEParameterModel(("memberId"), MyApplication.user.getUserName());
        params.add(p1);
        params.add(p2);
        params.add(p3);
        params.add(p4);
        // The optional filters follow the same rules, names and order as in
        // getMerchantfeeDetailUsed, including the reformatting of the begin and end times.
        if (model != null) {
            ICEParameterModel p5 = new ICEParameterModel("agentId", model.getAgentName());
            ICEParameterModel p6 = new ICEParameterModel("parkId", model.getParkName());
            ICEParameterModel p7 = new ICEParameterModel("merchantId", model.getMeChartName());
            ICEParameterModel p8 = new ICEParameterModel("couponId", model.getCouponId());
            ICEParameterModel p9 = new ICEParameterModel("carNo", model.getCarNumber());
            if (!TextUtils.isEmpty(model.getBeginTime())) {
                ICEParameterModel p10 = new ICEParameterModel("couponStart", TimeUtil.getScheduleTime(model
                        .getBeginTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
                params.add(p10);
            }
            if (!TextUtils.isEmpty(model.getEndTime())) {
                ICEParameterModel p11 = new ICEParameterModel("couponEnd", TimeUtil.getScheduleTime(model
                        .getEndTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
                params.add(p11);
            }
            if (!TextUtils.isEmpty(model.getAgentName())) {
                params.add(p5);
            }
            if (!TextUtils.isEmpty(model.getParkName())) {
                params.add(p6);
            }
            if (!TextUtils.isEmpty(model.getMeChartName())) {
                params.add(p7);
            }
            if (!TextUtils.isEmpty(model.getCouponId())) {
                params.add(p8);
            }
            if (!TextUtils.isEmpty(model.getCarNumber())) {
                params.add(p9);
            }
        }
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {
                    // This method uses the coupon-detail path, while getMerchantfeeDetailUsed uses
                    // the fee-detail path. Both read their data object into CouponDataModel and
                    // send it under code 20015.
                    String result = HttpTool.callToMyInterface(SERVICE_URL_MERCHANT_COUPON, params);
                    Log.v("mlogger","result = "+result);
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {
                        JsonNode data = json.get("data");
                        CouponDataModel model = new Gson().fromJson(data.toString(), CouponDataModel
                                .class);
                        Message msg = new Message();
                        msg.what = 20015;
                        msg.obj = model;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));

                    }
                } catch (Exception e) {
                    SetUtil.sendErrorHander(mHandler, e.toString());

                }
            }
        });
        thread.startICEThread(params);

    }

    /**
     * 商户回笼统计
     *
     * @param model     搜索条件数据模型
     * @param mHandler  回调
     * @param currpange 需要获取的数据页
     */
    public void getCoupon(SearchModel model, String currpange, Handler mHandler) {
        // Paging always sends length "10", and currpange is sent as start exactly as given, with
        // no emptiness check.
        List<ICEParameterModel> params = new ArrayList<>();

        ICEParameterModel p1 = new ICEParameterModel("start", currpange);
        ICEParameterModel p2 = new ICEParameterModel("length", "10");
        params.add(p1);
        params.add(p2);

        if (model != null) {
            if (!TextUtils.isEmpty(model.getAgentMname())) {
                ICEParameterModel p3 = new ICEParameterModel("agentId", model.getAgentName());
                params.add(p3);
            }
            // Each of these filters is added only when its own source value is non-empty. parkId
            // and merchantId come from getParkName and getMeChartName.
            if (!TextUtils.isEmpty(model.getParkName())) {
                ICEParameterModel p4 = new ICEParameterModel("parkId", model.getParkName());
                params.add(p4);
            }
            if (!TextUtils.isEmpty(model.getMeChartName())) {
                ICEParameterModel p5 = new ICEParameterModel("merchantId", model.getMeChartName
                        ());
                params.add(p5);
            }
            // The cycle value is passed to TimeUtil.getScheduleTime with a year-month pattern that
            // has a dash and one that has none, in that order. The result is sent as reportCycle.
            if (!TextUtils.isEmpty(model.getCycleTime())) {
                ICEParameterModel p7 = new ICEParameterModel("reportCycle",
                        TimeUtil.getScheduleTime(model.getCycleTime(), "yyyy-MM", "yyyyMM"));
                params.add(p7);
            }
        }

        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {
                    String result = HttpTool.callToMyInterface(SERVICE_URL_MEMBER_GET_COUPON,
                            params);

                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {

                        // Gson reads the whole reply here, not just data, into MemberCouponModel.
                        // Its getData result is what the handler receives under code 20017.
                        MemberCouponModel model = new Gson().fromJson(result, MemberCouponModel
                                .class);

                        Message msg = new Message();
                        msg.what = 20017;
                        msg.obj = model.getData();
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));

                    }
                } catch (Exception e) {
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }

        });
        thread.startICEThread(params);
    }

    /**
     * 查询商户回笼统计详情列表
     *
     * @param id        ID
     * @param currpange 需要获取的数据页
     * @param mHandler  回调
     */
    public void getBussinessMonthDetails(String id, String currpange, Handler mHandler) {

        // All three values are sent without checks: start from currpange, a fixed length of "10",
        // and the record id.
        List<ICEParameterModel> params = new ArrayList<>();

        ICEParameterModel p1 = new ICEParameterModel("start", currpange);
        ICEParameterModel p2 = new ICEParameterModel("length", "10");
        ICEParameterModel p3 = new ICEParameterModel("id", id);
        params.add(p1);
        params.add(p2);
        params.add(p3);

        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {
                    String result = HttpTool.callToMyInterface(SERVICE_URL_MEMBER_GET_BUSSINESS_DETAILS, params);
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {

                        // As in getCoupon, Gson reads the whole reply. msg.obj is the result of
                        // BussinessDetailsModel.getData, sent under code 70008, which no other
                        // method here uses.
                        BussinessDetailsModel model = new Gson().fromJson(result,
                                BussinessDetailsModel.class);
                        Message msg = new Message();
                        msg.what = 70008;
                        msg.obj = model.getData();
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));

                    }
                } catch (Exception e) {
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }

        });
        thread.startICEThread(params);
    }


    /**
     * 停车场优惠券领取统计
     *
     * @param model    搜索相关模型值
     * @param mHandler 回调
     */
    public void getCouponReceiveTotal(SearchModel model, Handler mHandler) {
        // No paging parameters are sent. With a null model, the request goes out with an empty
        // parameter list.
        List<ICEParameterModel> params = new ArrayList<>();
        if (model != null) {
            if (!TextUtils.isEmpty(model.getAgentMname())) {
                ICEParameterModel p1 = new ICEParameterModel("agentId", model.getAgentName());
                params.add(p1);
            }
            if (!TextUtils.isEmpty(model.getParkName())) {
                ICEParameterModel p2 = new ICEParameterModel("parkId", model.getParkName());
                params.add(p2);
            }
            if (!TextUtils.isEmpty(model.getMeChartName())) {
                ICEParameterModel p3 = new ICEParameterModel("merchantId", model.getMeChartName
                        ());
                params.add(p3);
            }
            // The begin and end times are passed to TimeUtil.getScheduleTime with the same two
            // patterns as in the coupon detail methods, then sent as couponStart and couponEnd.
            if (!TextUtils.isEmpty(model.getBeginTime())) {
                ICEParameterModel p4 = new ICEParameterModel("couponStart", TimeUtil.getScheduleTime(model
                        .getBeginTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
                params.add(p4);
            }
            if (!TextUtils.isEmpty(model.getEndTime())) {
                ICEParameterModel p5 = new ICEParameterModel("couponEnd", TimeUtil.getScheduleTime(model
                        .getEndTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
                params.add(p5);
            }
        }
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {

                    String result = HttpTool.callToMyInterface
                            (SERVICE_URL_MERCHANT_COUPON_TOTAL, params);
                    Log.v("mlogger","result = "+result);
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {
                        JsonNode data = json.get("data");
                        // Only the data node is mapped into CouponListModel, and that model itself
                        // becomes msg.obj under code 20014.
                        CouponListModel model = new Gson().fromJson(data.toString(),
                                CouponListModel.class);
                        Message msg = new Message();
                        msg.what = 20014;
                        msg.obj = model;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));

                    }
                } catch (Exception e) {
                    SetUtil.sendErrorHander(mHandler, e.toString());

                }
            }
        });
        thread.startICEThread(params);
    }

    /**
     * 停车场优惠券使用统计
     *
     * @param model    搜索相关模型值
     * @param mHandler 回调
     */
    public void getCouponUsedTotal(SearchModel model, Handler mHandler) {

        // The parameters match getCouponReceiveTotal, except that the begin and end times are sent
        // exactly as the model holds them, without going through TimeUtil.getScheduleTime.
        List<ICEParameterModel> params = new ArrayList<>();
        if (model != null) {
            if (!TextUtils.isEmpty(model.getAgentMname())) {
                ICEParameterModel p1 = new ICEParameterModel("agentId", model.getAgentName());
                params.add(p1);
            }
            if (!TextUtils.isEmpty(model.getParkName())) {
                ICEParameterModel p2 = new ICEParameterModel("parkId", model.getParkName());
                params.add(p2);
            }
            if (!TextUtils.isEmpty(model.getMeChartName())) {
                ICEParameterModel p3 = new ICEParameterModel("merchantId", model.getMeChartName
                        ());
                params.add(p3);
            }
            if (!TextUtils.isEmpty(model.getBeginTime())) {
                ICEParameterModel p4 = new ICEParameterModel("couponStart", model.getBeginTime());
                params.add(p4);
            }
            if (!TextUtils.isEmpty(model.getEndTime())) {
                ICEParameterModel p5 = new ICEParameterModel("couponEnd", model.getEndTime());
                params.add(p5);
            }
        }
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {

                    String result = HttpTool.callToMyInterface
                            (SERVICE_URL_MERCHANT_USED_TOTAL, params);
                    Log.v("mlogger","result = "+result);
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {
                        JsonNode data = json.get("data");
                        CouponListModel model = new Gson().fromJson(data.toString(),
                                CouponListModel.class);
                        Message msg = new Message();
                        // The receive and used totals share code 20014 and the CouponListModel
                        // type. The message alone therefore does not show which of the two
                        // requests it answers.
                        msg.what = 20014;
                        msg.obj = model;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));

                    }
                } catch (Exception e) {
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);
    }

    /**
     * 异常订单异常状态
     *
     * @param parkId    停车场编号
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @param page      页数
     * @param mHandler  数据返回
     */
    public void getAbnormalList(String parkId, String startDate, String endDate, int page, Handler
            mHandler) {

        // agentId comes from the UserModel stored through SharedPreferencesUtils. It is read on
        // the caller's thread when the method is called, not when the request runs.
        List<ICEParameterModel> params = new ArrayList<>();
        ICEParameterModel p1 = new ICEParameterModel("agentId", SharedPreferencesUtils
                .getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class)
                .getAgentid());
        ICEParameterModel p2 = new ICEParameterModel("parkId", parkId);
        ICEParameterModel p3 = new ICEParameterModel("traceParkbegin", startDate);
        ICEParameterModel p4 = new ICEParameterModel("traceParkend", endDate);
        // Concatenating with empty strings turns the int into text, so page 3 goes out as start
        // "3"; length is always "10".
        ICEParameterModel p5 = new ICEParameterModel("start", page + "" + "");
        ICEParameterModel p6 = new ICEParameterModel("length", "10");

        params.add(p1);
        params.add(p2);
        // Only an exact empty string leaves a date out. A null date is not equal to "", so it is
        // still added to the list, with a null value.
        if (!"".equals(startDate)) {
            params.add(p3);
        }
        if (!"".equals(endDate)) {
            params.add(p4);
        }
        params.add(p5);
        params.add(p6);
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {

                    String result = HttpTool
                            .callToMyInterface(SERVICE_URL_PARK_ABNORMAL_LIST, params);
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {

                        // The rows sit under data.data. When the array is empty, abnormals stays
                        // null and the handler receives a null obj rather than an empty list, so
                        // it must check for null before iterating.
                        JsonNode list = json.get("data").get("data");
                        List<AbnormalModel> abnormals = null;
                        if (list.size() > 0) {
                            abnormals = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {

                                AbnormalModel abnormal = new AbnormalModel();
                                JsonNode tmp = list.get(i);
                                abnormal.setTraceCarno(getJsonString(tmp.get("traceCarno")));
                                abnormal.setCarNoColor(getJsonString(tmp.get("carNoColor")));
                                // Several reply names differ from the setter names. traceBegin and
                                // traceEnd fill the park begin and end, traceOutoperate fills the
                                // abnormal text, and tracePayflag fills the pay flag.
                                abnormal.setTraceParkbegin(getJsonString(tmp.get("traceBegin")));
                                abnormal.setTraceParkEnd(getJsonString(tmp.get("traceEnd")));
                                abnormal.setTraceParktime(getJsonInt(tmp.get("traceParktime")));
                                abnormal.setAbnormal(getJsonString(tmp.get("traceOutoperate")));
                                abnormal.setTraceReturn(getJsonString(tmp.get("traceReturn")));
                                abnormal.setPayFlag(getJsonString(tmp.get("tracePayflag")));
                                // traceAmt is stored as read. Only the moneyAndNum amounts in
                                // getParkInfo are divided by 100.
                                abnormal.setTraceAmt(getJsonDouble(tmp.get("traceAmt")));

                                abnormals.add(abnormal);
                            }
                        }
                        Message msg = new Message();
                        // Code 20004 carries either a List of AbnormalModel or null; no other
                        // method here sends it.
                        msg.what = 20004;
                        msg.obj = abnormals;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));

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
     * 获取水位分析驶入驶出车辆列表
     *
     * @param parkId          停车场ID
     * @param startTime       开始时间
     * @param endTime         结束时间
     * @param isRoadIn        流水结果筛选条件
     * @param isDrivingInOrOut 支付标志筛选条件
     * @param page            页数
     * @param mHandler        回调
     */
    public void getWaterList(String parkId, String startTime, String endTime, String isRoadIn,
                             String isDrivingInOrOut, int page, Handler mHandler) {
        // parkId, start and a fixed length of "10" are always sent. The two times and the two
        // filters are dropped only when they are exactly "", so null values are still added.
        List<ICEParameterModel> params = new ArrayList<>();
        ICEParameterModel p2 = new ICEParameterModel("parkId", parkId);
        ICEParameterModel p3 = new ICEParameterModel("traceParkbegin", startTime);
        ICEParameterModel p4 = new ICEParameterModel("traceParkend", endTime);
        // isRoadIn is sent under traceResults and isDrivingInOrOut under tracePayflag.
        ICEParameterModel p5 = new ICEParameterModel("traceResults", isRoadIn);
        ICEParameterModel p6 = new ICEParameterModel("tracePayflag", isDrivingInOrOut);
        ICEParameterModel p7 = new ICEParameterModel("start", page + "" + "");
        ICEParameterModel p8 = new ICEParameterModel("length", "10");

        params.add(p2);
        if (!"".equals(startTime)) {
            params.add(p3);
        }
        if (!"".equals(endTime)) {
            params.add(p4);
        }
        if (!"".equals(isRoadIn)) {
            params.add(p5);
        }
        if (!"".equals(isDrivingInOrOut)) {
            params.add(p6);
        }
        params.add(p7);
        params.add(p8);
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {
                    String result = HttpTool.callToMyInterface(SERVICE_URL_PARK_WATER_LIST, params);

                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);

                    if (json.get("success").asBoolean()) {

                        // As in getAbnormalList, an empty array leaves waters null, and the
                        // handler gets a null obj.
                        JsonNode list = json.get("data").get("data");
                        List<ParkingWaterModel> waters = null;
                        if (list.size() > 0) {
                            waters = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {

                                ParkingWaterModel water = new ParkingWaterModel();
                                JsonNode tmp = list.get(i);
                                water.setTraceCarno(getJsonString(tmp.get("traceCarno")));
                                // The reply names here differ from the ones getAbnormalList reads
                                // for the same setters. The colour comes from traceCarnocolor, the
                                // duration from traceTime, the result from traceResult, the pay
                                // flag from joinTracePayFlag and the amount from traceParkamt.
                                water.setCarNoColor(getJsonString(tmp.get("traceCarnocolor")));
                                water.setTraceParkbegin(getJsonString(tmp.get("traceBegin")));
                                water.setTraceParkEnd(getJsonString(tmp.get("traceEnd")));
                                water.setTraceParktime(getJsonInt(tmp.get("traceTime")));
                                water.setTraceReturn(getJsonString(tmp.get("traceResult")));
                                water.setPayFlag(getJsonString(tmp.get("joinTracePayFlag")));
                                water.setTraceAmt(getJsonDouble(tmp.get("traceParkamt")));
                                water.setTraceCash(getJsonDouble(tmp.get("traceCash")));
                                water.setTraceNotcash(getJsonDouble(tmp.get("traceNotcash")));
                                water.setAbnormal(getJsonString(tmp.get("traceOutoperate")));
                                water.setTraceCardId(getJsonString(tmp.get("traceCardId")));
                                water.setTraceMemberId(getJsonString(tmp.get("traceMemberId")));

                                waters.add(water);
                                // Each row is logged at debug level under the wlogger tag, with
                                // its plate, pay flag and amount.
                                Log.d("wlogger", "carno=" + water.getTraceCarno() + ", " +
                                        water.getPayFlag() + ",traceAmt=" + water.getTraceAmt());
                            }
                        }
                        Message msg = new Message();
                        // Code 20003 is sent by no other method in this class.
                        msg.what = 20003;
                        // The offset asked for goes back with the list, so the screen can tell a
                        // reply to a request that a new filter has replaced.
                        msg.arg1 = page;
                        msg.obj = waters;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));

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
     * 获取停车场流水分析
     *
     * @param agentId       运营商ID
     * @param tracePark     停车场ID
     * @param startDate     开始日期
     * @param endDate       结束日期
     * @param startTime     开始时间
     * @param endTime       结束时间
     * @param mHandler      回调
     */
    public void getWaterAnalyze(String agentId, String tracePark, String startDate, String
            endDate, String startTime, String endTime, Handler mHandler) {
        // All six values are sent without an emptiness check, so empty or null ones still go out
        // under their names.
        List<ICEParameterModel> params = new ArrayList<>();
        params.add(new ICEParameterModel("agentId", agentId));
        params.add(new ICEParameterModel("parkId", tracePark));
        params.add(new ICEParameterModel("startDate", startDate));
        params.add(new ICEParameterModel("endDate", endDate));
        params.add(new ICEParameterModel("startTime", startTime));
        params.add(new ICEParameterModel("endTime", endTime));

        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {
                    String result = HttpTool.callToMyInterface(SERVICE_URL_PARK_WATER_ANALYZE, params);
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {
                        JsonNode data = json.get("data");
                        // The data node is read into a list through objectMapper.readValue, using
                        // the type that the inherited getJavaType builds for WaterAnalyzeModel.
                        // The list is sent under code 20006.
                        List<WaterAnalyzeModel> list = objectMapper.readValue(data.toString(),
                                getJavaType(WaterAnalyzeModel.class));
                        Message msg = new Message();
                        msg.what = 20006;
                        msg.obj = list;
                        mHandler.sendMessage(msg);
                    } else {
                        // As in getParkbayAndTrace, message is read with asText directly. A
                        // declined reply without a message field therefore reaches the handler as
                        // an exception through the catch.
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
     * 修改订单车牌号
     *
     * @param traceIndex 订单编号
     * @param carno      车牌号
     * @param mHandler   回调
     */
    public void getParkManageChange(String traceIndex, String carno, Handler mHandler) {
        // The order id goes out under traceIndex2, the same name getParkManage reads each row's id
        // from. joinMemberName is filled with the stored user's getUserId, read when this method
        // is called.
        List<ICEParameterModel> params = new ArrayList<>();

        ICEParameterModel p1 = new ICEParameterModel("traceIndex2", traceIndex);
        ICEParameterModel p2 = new ICEParameterModel("traceCarno", carno);
        ICEParameterModel p3 = new ICEParameterModel("joinMemberName", SharedPreferencesUtils
                .getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class)
                .getUserId());
        params.add(p1);
        params.add(p2);
        params.add(p3);

        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {
                    String result = HttpTool.callToMyInterface(SERVICE_URL_PARK_PARK_MANAGE_CHANGE, params);
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {

                        Message msg = new Message();
                        // Success sends code 20009 with an empty string as obj; nothing from data
                        // is read.
                        msg.what = 20009;
                        msg.obj = "";
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));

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
     * 删除该笔订单
     *
     * @param traceIndex 订单编号
     * @param mHandler   回调
     */
    public void getParkManageDelete(String traceIndex, Handler mHandler) {
        // This sends the same traceIndex2 and joinMemberName pair as getParkManageChange, but
        // without a plate.
        List<ICEParameterModel> params = new ArrayList<>();

        ICEParameterModel p1 = new ICEParameterModel("traceIndex2", traceIndex);
        ICEParameterModel p2 = new ICEParameterModel("joinMemberName", SharedPreferencesUtils
                .getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class)
                .getUserId());
        params.add(p1);
        params.add(p2);

        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {
                    String result = HttpTool.callToMyInterface(SERVICE_URL_PARK_PARK_MANAGE_DELETE, params);
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {

                        Message msg = new Message();
                        // Success sends code 20010 with an empty string as obj.
                        msg.what = 20010;
                        msg.obj = "";
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));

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
     * 获取停车场在场车辆列表
     *
     * @param parkId            停车场Id
     * @param page              翻页
     * @param pageSize          每页显示的数量
     * @param mHandler          回调
     */
    public void getParkManage(String parkId, final int page, final int pageSize, Handler mHandler) {
        // Passing empty strings leaves the time, plate and area filters out of the request,
        // because the full overload drops only exact empty strings.
        getParkManage(parkId, page, pageSize, "", "", "", "", mHandler);
    }

    /**
     * 获取停车场在场车辆列表
     *
     * @param parkId            停车场Id
     * @param page              翻页
     * @param pageSize          每页显示的数量
     * @param minSecond         开始时间
     * @param maxSecond         结束时间
     * @param mHandler          回调
     */
    public void getParkManage(String parkId, final int page, final int pageSize, String minSecond, String maxSecond, Handler mHandler) {
        // The plate and area filters are left out by passing empty strings. The time bounds are
        // sent unless they are themselves exactly "".
        getParkManage(parkId, page, pageSize, minSecond, maxSecond, "", "", mHandler);
    }

    /**
     * @param parkId            停车场Id
     * @param page              翻页
     * @param pageSize          每页显示的数量
     * @param minSecond         开始时间
     * @param maxSecond         结束时间
     * @param traceCarno        车牌号
     * @param traceArea         区域
     * @param mHandler          回调
     */
    public void getParkManage(String parkId, final int page, final int pageSize, String minSecond, String maxSecond,
                              String traceCarno, String traceArea, Handler mHandler) {

        // agentId (from stored user data), parkId, start and length are always sent. minSecond,
        // maxSecond, traceCarno and traceArea are dropped only when they equal "", so a null
        // filter is still added with a null value.
        List<ICEParameterModel> params = new ArrayList<>();
        ICEParameterModel p1 = new ICEParameterModel("agentId", SharedPreferencesUtils
                .getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class)
                .getAgentid());
        ICEParameterModel p2 = new ICEParameterModel("parkId", parkId);
        ICEParameterModel p3 = new ICEParameterModel("minSecond", minSecond);
        ICEParameterModel p4 = new ICEParameterModel("maxSecond", maxSecond);
        ICEParameterModel p5 = new ICEParameterModel("start", page + "" + "");
        // Unlike most methods here, the page size comes from the caller. Page 2 with pageSize 20
        // goes out as start "2" and length "20".
        ICEParameterModel p6 = new ICEParameterModel("length", pageSize + "");
        params.add(p1);
        params.add(p2);
        if (!"".equals(minSecond)) {
            params.add(p3);
        }
        if (!"".equals(maxSecond)) {
            params.add(p4);
        }
        params.add(p5);
        params.add(p6);
        if (!"".equals(traceCarno)) {
            params.add(new ICEParameterModel("traceCarno", traceCarno));
        }
        if (!"".equals(traceArea)) {
            params.add(new ICEParameterModel("traceArea", traceArea));
        }
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {

                    String result = HttpTool.callToMyInterface(SERVICE_URL_PARK_PARK_MANAGE, params);
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);


                    if (json.get("success").asBoolean()) {

                        // An empty array gives a null obj under code 20007. Otherwise each row
                        // becomes a ParkingModel whose traceIndex comes from traceIndex2, the
                        // value that getParkManageChange and getParkManageDelete send back.
                        JsonNode list = json.get("data").get("data");
                        List<ParkingModel> parkings = null;
                        if (list.size() > 0) {
                            parkings = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {

                                ParkingModel parking = new ParkingModel();
                                JsonNode tmp = list.get(i);
                                parking.setTraceIndex(getJsonString(tmp.get("traceIndex2")));
                                parking.setCarno(getJsonString(tmp.get("traceCarno")));
                                parking.setCarNoColor(getJsonString(tmp.get("traceCarnocolor")));
                                parking.setInDate(getJsonString(tmp.get("traceBegin")));
                                // traceTime is read as an int, and the two photo fields are kept
                                // as the strings the reply gives.
                                parking.setParkTime(getJsonInt(tmp.get("traceTime")));
                                parking.setPhoto(getJsonString(tmp.get("traceInphoto")));
                                parking.setSmallPhoto(getJsonString(tmp.get("traceInsmallPhoto")));

                                parkings.add(parking);
                            }
                        }
                        Message msg = new Message();
                        msg.what = 20007;
                        msg.obj = parkings;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));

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
     * 获取用于计时收费的停车场量
     *
     * @param parkId     停车场Id
     * @param traceArea  区域
     * @param traceCarno 车牌号
     * @param mHandler   回调
     */
    public void getParkManageInfo(String parkId, String traceArea, String traceCarno, Handler mHandler) {
        // parkId is always sent, and the plate and area are dropped only when they equal "". The
        // arguments come in area-then-plate order, the reverse of the full getParkManage overload.
        List<ICEParameterModel> params = new ArrayList<>();
        ICEParameterModel p1 = new ICEParameterModel("parkId", parkId);
        params.add(p1);
        if (!"".equals(traceCarno)) {
            params.add(new ICEParameterModel("traceCarno", traceCarno));
        }
        if (!"".equals(traceArea)) {
            params.add(new ICEParameterModel("traceArea", traceArea));
        }
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {
                    String result = HttpTool.callToMyInterface(SERVICE_URL_PARK_PARK_MANAGE_INFO, params);
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {
                        // data is a single object of counters. Each one is read with getJsonInt
                        // into ParkingManageTimeModel, and the model is sent under code 20008.
                        JsonNode data = json.get("data");
                        ParkingManageTimeModel parkTime = new ParkingManageTimeModel();
                        parkTime.setOneHour(getJsonInt(data.get("oneHour")));
                        parkTime.setLessFourHour(getJsonInt(data.get("lessFourHour")));
                        parkTime.setLessEightHour(getJsonInt(data.get("lessEightHour")));
                        parkTime.setLessTwelveHour(getJsonInt(data.get("lessTwelveHour")));
                        parkTime.setMoreTwelveHour(getJsonInt(data.get("moreTwelveHour")));
                        parkTime.setParkCapacity(getJsonInt(data.get("parkCapacity")));
                        parkTime.setMoreThreeDay(getJsonInt(data.get("moreThreeDay")));
                        parkTime.setParkIdle(getJsonInt(data.get("parkIdle")));
                        parkTime.setLessThreeDay(getJsonInt(data.get("lessThreeDay")));
                        Message msg = new Message();
                        msg.what = 20008;
                        msg.obj = parkTime;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));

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
     * 根据停车场Id获取岗亭列表
     *
     * @param parkId            停车场Id
     * @param mHandler          回调
     */

    public void getSentryBoxList(String parkId, Handler mHandler) {
        // parkId is optional here and is dropped when empty. Paging is fixed at start "0" and
        // length "100", so every call makes the same paging request, whatever the caller wants.
        List<ICEParameterModel> params = new ArrayList<>();
        ICEParameterModel p2 = null;
        if (!TextUtils.isEmpty(parkId)) {
            p2 = new ICEParameterModel("parkId", parkId);
        }
        ICEParameterModel p3 = new ICEParameterModel("start", 0 + "");
        ICEParameterModel p4 = new ICEParameterModel("length", 100 + "");
        if (p2 != null) {
            params.add(p2);
        }
        params.add(p3);
        params.add(p4);
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {

                    String result = HttpTool.callToMyInterface(SERVICE_URL_PARK_SENTRY_BOX_LIST, params);
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {

                        // The rows under data.data become SentryBoxModel entries whose id comes
                        // from gateId. An empty array leaves a null obj under code 20005.
                        JsonNode list = json.get("data").get("data");
                        List<SentryBoxModel> sentryBoxs = null;
                        if (list.size() > 0) {
                            sentryBoxs = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                SentryBoxModel sentryBox = new SentryBoxModel();
                                JsonNode tmp = list.get(i);
                                sentryBox.setId(getJsonString(tmp.get("gateId")));
                                sentryBox.setName(getJsonString(tmp.get("boxName")));
                                sentryBox.setAisleName(getJsonString(tmp.get("gateTitle")));
                                sentryBox.setType(getJsonString(tmp.get("gateType")));
                                // totalAccount is read as a double and exceptionNum as an int; the
                                // other four fields are strings.
                                sentryBox.setTotalAccount(getJsonDouble(tmp.get("totalAccount")));
                                sentryBox.setExceptionNum(getJsonInt(tmp.get("exceptionNum")));
                                sentryBoxs.add(sentryBox);
                            }
                        }
                        Message msg = new Message();
                        msg.what = 20005;
                        msg.obj = sentryBoxs;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));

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
     * 根据登录Id获取当前用户下停车场列表
     *
     * @param agentId   运营商Id
     * @param page      翻页数
     * @param mHandler  回调
     */
    public void getParkList(String agentId, final int page, Handler mHandler) {

        // agentId is sent without checks. length is fixed at "1000", so the caller controls only
        // the start value.
        List<ICEParameterModel> params = new ArrayList<>();
        ICEParameterModel p1 = new ICEParameterModel("agentId", agentId);
        ICEParameterModel p2 = new ICEParameterModel("start", page + "");
        ICEParameterModel p3 = new ICEParameterModel("length", "1000");
        params.add(p1);
        params.add(p2);
        params.add(p3);
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {

                    String result = HttpTool.callToMyInterface(SERVICE_URL_PARK_PARK_LIST, params);
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {

                        // The rows under data.data become ParkModel entries, with exceptCount
                        // stored as the abnormal number. An empty array sends a null obj.
                        JsonNode list = json.get("data").get("data");
                        List<ParkModel> parks = null;
                        if (list.size() > 0) {
                            parks = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                ParkModel park = new ParkModel();
                                JsonNode tmp = list.get(i);
                                park.setParkId(getJsonString(tmp.get("parkId")));
                                park.setParkName(getJsonString(tmp.get("parkName")));
                                park.setParkCapacity(getJsonInt(tmp.get("parkCapacity")));
                                park.setParkIdle(getJsonInt(tmp.get("parkIdle")));
                                park.setTraceAmt(getJsonDouble(tmp.get("traceAmt")));
                                park.setAbnormalNumber(getJsonInt(tmp.get("exceptCount")));
                                parks.add(park);
                            }
                        }
                        Message msg = new Message();
                        // getAreaByParkId also sends code 20001 with a List of ParkModel. A
                        // handler used for both gets the same code and element type either way.
                        msg.what = 20001;
                        msg.obj = parks;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));

                    }
                } catch (Exception e) {
                    // This catch forwards e.toString() without logging the stack trace first.
                    SetUtil.sendErrorHander(mHandler, e.toString());

                }
            }
        });
        thread.startICEThread(params);
    }

    /**
     * 根据停车场Id返回区域列表
     *
     * @param parkId    当前停车场Id
     * @param mHandler  回调
     */
    public void getAreaByParkId(String parkId, Handler mHandler) {

        // Only parkId is sent, without an emptiness check.
        List<ICEParameterModel> params = new ArrayList<>();
        ICEParameterModel p1 = new ICEParameterModel("parkId", parkId);
        params.add(p1);
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {
                    String result = HttpTool.callToMyInterface(SERVICE_URL_PARK_AREA_BY_PARK_ID, params);
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {

                        // Here data itself is the array, not data.data as in getParkList.
                        JsonNode data = json.get("data");
                        List<ParkModel> parks = null;
                        if (data.size() > 0) {
                            parks = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                ParkModel park = new ParkModel();
                                JsonNode tmp = data.get(i);
                                // Areas reuse ParkModel: areaId and areaName fill the park id and
                                // name, areaNum fills the capacity and areaIdle the idle count.
                                // The abnormal number and amount are left unset.
                                park.setParkId(getJsonString(tmp.get("areaId")));
                                park.setParkName(getJsonString(tmp.get("areaName")));
                                park.setParkCapacity(getJsonInt(tmp.get("areaNum")));
                                park.setParkIdle(getJsonInt(tmp.get("areaIdle")));
                                parks.add(park);
                            }
                        }
                        Message msg = new Message();
                        msg.what = 20001;
                        msg.obj = parks;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));

                    }
                } catch (Exception e) {
                    SetUtil.sendErrorHander(mHandler, e.toString());

                }
            }
        });
        thread.startICEThread(params);
    }

    /**
     * 获取运营商概览信息
     *
     * @param agentId   运营商Id
     * @param mHandler  回调
     */
    public void getOperatorsInfo(String agentId, Handler mHandler) {

        // Only agentId is sent, without an emptiness check.
        List<ICEParameterModel> params = new ArrayList<>();

        ICEParameterModel p1 = new ICEParameterModel("agentId", agentId);
        params.add(p1);
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {
                    String result = HttpTool.callToMyInterface(SERVICE_URL_PARK_OPERATORS, params);
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {
                        // data is a single object. Two amounts are read as doubles and five counts
                        // as ints into an OperatorsModel, which is sent under code 20000.
                        JsonNode data = json.get("data");
                        OperatorsModel operators = new OperatorsModel();
                        operators.setTraceAmt(getJsonDouble(data.get("traceAmt")));
                        operators.setMemberAmt(getJsonDouble(data.get("memberAmt")));
                        operators.setMemberParkingCount(getJsonInt(data.get("memberParkingCount")));
                        operators.setNewMemberCount(getJsonInt(data.get("newMemberCount")));
                        operators.setTotalMember(getJsonInt(data.get("totalMember")));
                        operators.setTotalToll(getJsonInt(data.get("totalToll")));
                        operators.setWorkingTollCount(getJsonInt(data.get("workingTollCount")));
                        Message msg = new Message();
                        msg.what = 20000;
                        msg.obj = operators;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));

                    }
                } catch (Exception e) {
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);
    }

    /**
     * 获取停车场概览
     *
     * @param parkId    停车场ID
     * @param mHandler  回调
     */
    public void getParkInfo(String parkId, Handler mHandler) {
        // Both values are sent without an emptiness check. agentId comes from the stored
        // UserModel, read on the caller's thread.
        List<ICEParameterModel> params = new ArrayList<>();
        params.add(new ICEParameterModel("parkId", parkId));
        params.add(new ICEParameterModel("agentId",
                SharedPreferencesUtils.getInstance(MyApplication.getContext())
                        .getObjectFromShare(UserModel.class)
                        .getAgentid()));
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
                try {
                    String result = HttpTool.callToMyInterface(SERVICE_URL_PARK_PARK_INFO, params);
                    ObjectNode json = (ObjectNode) objectMapper.readTree(result);
                    if (json.get("success").asBoolean()) {
                        JsonNode data = json.get("data");
                        JsonNode moneyAndNum = data.get("moneyAndNum");
                        List<OverViewMoneyAndNumModel> list = new ArrayList<OverViewMoneyAndNumModel>();
                        // A missing moneyAndNum field leaves the list empty instead of failing,
                        // and a JSON null has size 0, so it also gives an empty list. Each entry
                        // supplies a count, a remark and an amount.
                        if (moneyAndNum != null) {
                            for (int i = 0; i < moneyAndNum.size(); i++) {
                                OverViewMoneyAndNumModel overViewMoneyAndNumModel = new OverViewMoneyAndNumModel();
                                overViewMoneyAndNumModel.setNum(getJsonInt(moneyAndNum.get(i).get("num")));
                                overViewMoneyAndNumModel.setRemark(getJsonString(moneyAndNum.get(i).get("remark")));
                                // Only these per-entry amounts are divided by 100.0, so a money
                                // value of 1250 becomes 12.5. dayIncome, cashIncome and the other
                                // totals below are stored as read.
                                overViewMoneyAndNumModel.setMoney(getJsonDouble(moneyAndNum.get(i).get("money")) / 100.0d);
                                list.add(overViewMoneyAndNumModel);
                            }
                        }
                        ParkInfoModel parkInfo = new ParkInfoModel();
                        parkInfo.setNumModelList(list);
                        // The remaining reply fields map to setters with different names:
                        // dayIncome and dayMemberIncome become today's park and member income,
                        // wokingTollNum fills setTollWorkingNumber, and workingParkGateNum fills
                        // setSentryBoxingNumber.
                        parkInfo.setTodayParkIncome(getJsonDouble(data.get("dayIncome")));
                        parkInfo.setTodayMemberIncome(getJsonDouble(data.get("dayMemberIncome")));
                        parkInfo.setMemberParkingNumber(getJsonInt(data.get("dayMemberCarNum")));
                        parkInfo.setMemberAddNumber(getJsonInt(data.get("increaseMemberNum")));
                        parkInfo.setMemberSumNumber(getJsonInt(data.get("totalMemberNum")));
                        parkInfo.setTollWorkingNumber(getJsonInt(data.get("wokingTollNum")));
                        parkInfo.setTollSumNumber(getJsonInt(data.get("totalTollNum")));
                        parkInfo.setSentryBoxingNumber(getJsonInt(data.get("workingParkGateNum")));
                        parkInfo.setSentryBoxSumNumber(getJsonInt(data.get("parkGateTotalNum")));
                        parkInfo.setWaterIn(getJsonInt(data.get("dayInNum")));
                        parkInfo.setWaterOut(getJsonInt(data.get("dayOutNum")));
                        parkInfo.setCapacity(getJsonInt(data.get("capacity")));
                        parkInfo.setUsedNumber(getJsonInt(data.get("usedNum")));
                        parkInfo.setExceptionNumber(getJsonInt(data.get("exceptionNum")));
                        //其他金额数据
                        parkInfo.setMemberNum(getJsonInt(data.get("memberNum")));
                        parkInfo.setTempNum(getJsonInt(data.get("tempNum")));
                        parkInfo.setCashIncomeNum(getJsonInt(data.get("cashIncomeNum")));
                        parkInfo.setCashIncome(getJsonDouble(data.get("cashIncome")));
                        //余额支付和电子支付合并计算
                        parkInfo.setEpayIncomeNum(getJsonInt(data.get("epayIncomeNum"))
                                + getJsonInt(data.get("balaceIncomeNum")));
                        // Both the count and the amount add two reply fields. For example, an
                        // epayIncomeNum of 3 and a balaceIncomeNum of 2 give 5 for the count set
                        // just above. An epayIncome of 40.0 and a balaceIncome of 10.5 give 50.5
                        // here. Neither sum is divided by 100.
                        parkInfo.setEpayIncome(getJsonDouble(data.get("epayIncome"))
                                + getJsonDouble(data.get("balaceIncome")));
                        parkInfo.setCouponNum(getJsonInt(data.get("couponNum")));
                        parkInfo.setCoupon(getJsonDouble(data.get("coupon")));
                        Message msg = new Message();
                        // Code 20002 carries a ParkInfoModel and is sent by no other method in
                        // this class.
                        msg.what = 20002;
                        msg.obj = parkInfo;
                        mHandler.sendMessage(msg);
                    } else {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(json.get("message")));
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        thread.startICEThread(params);
    }

}
