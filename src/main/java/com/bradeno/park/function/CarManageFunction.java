/*
 * Car-record requests. Each public method builds a list of ICEParameterModel name–value pairs and
 * passes it to request. request calls the service on an ICEThreadModel thread and reads the
 * reply's success flag. On success it sends the data to the caller's Handler with a what code from
 * 60001 to 60004. On failure it sends the reply's message, and on any exception it sends the
 * exception text, both through SetUtil helpers. Callers tell the replies apart only by those what
 * codes.
 */
package com.bradeno.park.function;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ice.model.ICEParameterModel;
import com.ice.model.ICEThreadModel;
import com.bradeno.park.model.CarApplyModel;
import com.bradeno.park.model.XyNoticeModel;
import com.bradeno.park.tool.HttpTool;
import com.bradeno.park.tool.ResolveJsonUtil;
import com.bradeno.park.tool.SetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆管理：用车申请、审批与访客进出
 */
public class CarManageFunction extends BaseFunction {
    /**
     * Service paths that are handed to HttpTool.callToMyInterface together with the parameter
     * list.
     */
    private static final String SERVICE_RECORD_LIST = "/carRecord/list";
    private static final String SERVICE_RECORD_ADD = "/carRecord/add";
    private static final String SERVICE_RECORD_STATUS = "/carRecord/updateStatus";
    private static final String SERVICE_RECORD_NOTICE = "/carRecord/notice";

    /**
     * 申请/访客记录列表(60002)
     *
     * @param listType   useCar 申请人 / approval 审批人 / visitor 访客：userId 所指的人
     * @param userId     为空时不按人筛选
     * @param recordType 0 用车 1 访客，空为全部
     * @param status     状态，多个以逗号分隔，空为全部
     * @param start      起始条数，每次10条
     */
    public void getApplyCarHistory(String listType, String userId, String recordType, String status, int start,
                                   Handler mHandler) {
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        params.add(new ICEParameterModel("listType", listType));
        // An empty userId leaves the parameter out entirely instead of sending it blank.
        if (!TextUtils.isEmpty(userId)) {
            params.add(new ICEParameterModel("userId", userId));
        }
        // recordType and status are always sent, even when null or empty; the empty case means
        // all, as the method's doc states.
        params.add(new ICEParameterModel("recordType", recordType));
        params.add(new ICEParameterModel("recordApprovalStatus", status));
        params.add(new ICEParameterModel("start", String.valueOf(start)));
        // The page size is fixed at ten and start is a row offset, so the third page is start =
        // 20.
        params.add(new ICEParameterModel("length", "10"));
        request(SERVICE_RECORD_LIST, params, 60002, CarApplyModel.class, mHandler);
    }

    /**
     * 提交用车申请(60003，返回申请id)
     */
    public void addApplyCar(CarApplyModel model, Handler mHandler) {
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        params.add(new ICEParameterModel("recordCarno", model.getRecordCarno()));
        params.add(new ICEParameterModel("recordStarttime", model.getRecordStarttime()));
        params.add(new ICEParameterModel("recordEndtime", model.getRecordEndtime()));
        params.add(new ICEParameterModel("recordDriver", model.getRecordDriver()));
        params.add(new ICEParameterModel("recordReason", model.getRecordReason()));
        // A null listModel makes request reply with the data node as text, which is the new id.
        request(SERVICE_RECORD_ADD, params, 60003, null, mHandler);
    }

    /**
     * 修改申请状态(60004，返回申请id)
     *
     * @param recordType 0 用车 1 访客
     */
    public void updateApplyStatus(String id, String status, String recordType, Handler mHandler) {
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        params.add(new ICEParameterModel("id", id));
        params.add(new ICEParameterModel("recordApprovalStatus", status));
        params.add(new ICEParameterModel("recordType", recordType));
        request(SERVICE_RECORD_STATUS, params, 60004, null, mHandler);
    }

    /**
     * 车辆借出/借入公告(60001)
     */
    public void getNoticeList(Handler mHandler) {
        // This service takes no parameters, so an empty list is sent.
        request(SERVICE_RECORD_NOTICE, new ArrayList<ICEParameterModel>(), 60001, XyNoticeModel.class, mHandler);
    }

    /**
     * 请求并把data发给mHandler：listModel不为空时为该类的列表，否则为文本
     */
    private void request(final String service, List<ICEParameterModel> params, final int what,
                         final Class<?> listModel, final Handler mHandler) {
        // The Handler given to the thread model is the same one that the callbacks below post to.
        ICEThreadModel thread = new ICEThreadModel(mHandler);
        thread.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> params, Handler handler) {
                try {
                    String responseString = HttpTool.callToMyInterface(service, params);
                    // The cast requires the reply to be a JSON object. A non-object reply, or a
                    // missing success field in the next line, throws and is reported by the catch
                    // block.
                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(responseString);
                    // asBoolean is false for anything that is not a true boolean, so such replies
                    // take the error branch.
                    if (jsonNode.get("success").asBoolean()) {
                        JsonNode data = jsonNode.get("data");
                        Message msg = new Message();
                        msg.what = what;
                        // For example, with CarApplyModel.class msg.obj is whatever
                        // ResolveJsonUtil.getModelArray builds from data's JSON. With null it is
                        // data's text, or "" when data is missing or null.
                        msg.obj = listModel != null ? ResolveJsonUtil.getModelArray(data.toString(), listModel)
                                : getJsonString(data);
                        mHandler.sendMessage(msg);
                    } else {
                        // The server's message is passed on as text, or "" when it is missing.
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(jsonNode.get("message")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Network and parse failures arrive here alike and are reported as
                    // e.toString().
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        // The listener must be set before this call, because the thread is given the params and
        // runs setRunOperation.
        thread.startICEThread(params);
    }
}
