/*
 * Fetches toll-collector statistics from the parking server and hands them to screens as Android
 * Messages. getTollWorking and getTollSum both call the same list endpoint. The first turns the
 * current working entries into TollModel rows marked as at work, and the second turns history
 * entries into rows that also carry a batch number. getTollTraceList reads one collector's trace
 * records in pages of ten, reformats each parking duration, and stores the reply's totalMoney in a
 * static field of TollWaterActivity. Each request runs through an ICEThreadModel listener that
 * maps the reply with the inherited objectMapper or ResolveJsonUtil and reports errors through
 * SetUtil.
 */
package com.bradeno.park.function;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ice.model.ICEParameterModel;
import com.ice.model.ICEThreadModel;
import com.bradeno.park.model.RevenueDetailModel;
import com.bradeno.park.model.TollInfoModel;
import com.bradeno.park.model.TollModel;
import com.bradeno.park.model.TollWorkLog;
import com.bradeno.park.tool.HttpTool;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.ui.TollWaterActivity;
import com.bradeno.park.tool.ResolveJsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shares BaseFunction's objectMapper and JSON helpers with the other function classes. Its request
 * paths are the static constants declared at the end of the class.
 */
public class TollFunction extends BaseFunction {

    //==================================收费员相关===================================================================

    public TollFunction() {
        super();
    }

    /**
     * 收费员工作
     */
    public void getTollWorking(String agentId, String tollParkcode, String beginDate, final Handler mHandler) {
        // The parameter order is agentId, then an optional parkId, then beginDate, then
        // statisticType.
        List<ICEParameterModel> param = new ArrayList<>();

        ICEParameterModel agentIdModel = new ICEParameterModel("agentId", agentId);
        ICEParameterModel parkIdModel = new ICEParameterModel("parkId", tollParkcode);
        param.add(agentIdModel);
        // Only the empty string drops parkId. A null tollParkcode makes "".equals false, so parkId
        // is still sent with a null value.
        if (!"".equals(tollParkcode)) param.add(parkIdModel);
        param.add(new ICEParameterModel("beginDate", beginDate));
        // The statistic type is fixed to "date" here, while getTollSum lets the caller choose it.
        param.add(new ICEParameterModel("statisticType", "date"));

        ICEThreadModel threadModel = new ICEThreadModel(mHandler);
        threadModel.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> list, Handler handler) {
                String result;
                try {
                    result = HttpTool.callToMyInterface(SERVICE_URL_TOLL_TOLL_LIST, list);
                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(result);

                    // A missing or false "success" sends the server's message as an error and
                    // stops. No 50000 message follows.
                    if (jsonNode.get("success") == null || !jsonNode.get("success").asBoolean()) {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(jsonNode.get("message")));
                        return;
                    }

                    TollInfoModel model = ResolveJsonUtil.getModel(result, TollInfoModel.class);
                    TollInfoModel.DataBean data = model.getData();
                    // A null data or workingList returns silently, so the caller receives neither
                    // a result nor an error message.
                    if (data == null) return;

                    List<TollInfoModel.DataBean.WorkingListBean> workingList = data.getWorkingList();
                    if (workingList == null) return;

                    List<TollModel> tolls = new ArrayList<>();
                    for (int i = 0; i < workingList.size(); i++) {
                        TollModel toll = new TollModel();

                        TollInfoModel.DataBean.WorkingListBean workingListBean = workingList.get(i);
                        // Concatenating with "" turns the toll number into a string id. For
                        // example, 7 becomes "7".
                        toll.setId(workingListBean.getToll().getTollNo() + "");
                        toll.setName(workingListBean.getToll().getTollName());
                        toll.setParkId(workingListBean.getToll().getTollParkid());
                        toll.setParkName(workingListBean.getWorkLog().getParkName());
                        // Every row built from the working list is flagged as at work. The working
                        // flag and the batch number are not set here.
                        toll.setWork(true);
                        toll.setTotalAccount(workingListBean.getToll().getTotalAccount());
                        toll.setExcCount(workingListBean.getToll().getExcCount());
                        toll.setStartWork(workingListBean.getWorkLog().getWorkLogLogin());
                        toll.setGetOffWork(workingListBean.getWorkLog().getWorkLogLogout());
                        tolls.add(toll);
                    }
                    Message message = new Message();
                    message.what = 50000;
                    // What = 50000 carries the list of current collectors.
                    message.obj = tolls;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        threadModel.startICEThread(param);
    }

    public void getTollSum(String agentId, String tollParkcode, String beginDate, final String statisticType, final Handler mHandler) {
        List<ICEParameterModel> param = new ArrayList<>();
        ICEParameterModel agentIdModel = new ICEParameterModel("agentId", agentId);
        ICEParameterModel parkIdModel = new ICEParameterModel("parkId", tollParkcode);
        param.add(agentIdModel);

        // parkId follows the same rule as in getTollWorking and is dropped only for "".
        if (!"".equals(tollParkcode)) param.add(parkIdModel);
        param.add(new ICEParameterModel("beginDate", beginDate));
        // statisticType is forwarded to the server. The callback below does not read it.
        param.add(new ICEParameterModel("statisticType", statisticType));

        ICEThreadModel threadModel = new ICEThreadModel(mHandler);
        threadModel.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> list, Handler handler) {
                String result;
                try {
                    result = HttpTool.callToMyInterface(SERVICE_URL_TOLL_TOLL_LIST, list);
                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(result);

                    if (jsonNode.get("success") == null || !jsonNode.get("success").asBoolean()) {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(jsonNode.get("message")));
                        return;
                    }

                    TollInfoModel model = ResolveJsonUtil.getModel(result, TollInfoModel.class);
                    TollInfoModel.DataBean data = model.getData();

                    List<TollModel> tolls = new ArrayList<>();
                    // Unlike getTollWorking, a null data or history list still sends 50001, with
                    // an empty list.
                    if (data != null) {
                        List<TollInfoModel.DataBean.HisWorkListBean> hisWorkList = data.getHisWorkList();
                        // History is turned into rows for both statistic types, "date" and "batch".
                        if (hisWorkList != null) {
                            for (int i = 0; i < hisWorkList.size(); i++) {
                                TollModel toll = new TollModel();

                                TollInfoModel.DataBean.HisWorkListBean hisWorkListBean = hisWorkList.get(i);
                                toll.setId(hisWorkListBean.getToll().getTollNo() + "");
                                toll.setName(hisWorkListBean.getToll().getTollName());
                                toll.setParkId(hisWorkListBean.getToll().getTollParkid());
                                toll.setParkName(hisWorkListBean.getWorkLog().getParkName());
                                // History rows take the working flag from the toll record, but
                                // setWork(false) still marks them as history rows.
                                toll.setWorking(hisWorkListBean.getToll().isWorking());
                                toll.setWork(false);
                                toll.setExcCount(hisWorkListBean.getToll().getExcCount());
                                toll.setStartWork(hisWorkListBean.getWorkLog().getWorkLogLogin());
                                toll.setGetOffWork(hisWorkListBean.getWorkLog().getWorkLogLogout());
                                toll.setTotalAccount(hisWorkListBean.getToll().getTotalAccount());
                                // The work-log id becomes the row's batch number, which
                                // distinguishes several shifts of one collector.
                                toll.setBatchNo(hisWorkListBean.getWorkLog().getWorkLogId());
                                tolls.add(toll);
                            }
                        }
                    }
                    Message message = new Message();
                    message.what = 50001;
                    message.obj = tolls;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        threadModel.startICEThread(param);
    }

    /**
     * Requests one page of trace records for a collector and shift. The results come back as what
     * = 50002 with a list of RevenueDetailModel.
     */
    @SuppressWarnings("SameParameterValue")
    public void getTollTraceList(String tollNo, String beginDate, String statisticType, String workLogId, int start, final Handler mHandler) {
        List<ICEParameterModel> param = new ArrayList<>();
        param.add(new ICEParameterModel("tollNo", tollNo));
        param.add(new ICEParameterModel("beginDate", beginDate));
        param.add(new ICEParameterModel("statisticType", statisticType));
        param.add(new ICEParameterModel("workLogId", workLogId));
        // start is sent as its decimal text, for example 20 becomes "20". length is always "10",
        // so every page asks for ten records.
        param.add(new ICEParameterModel("start", String.valueOf(start)));
        param.add(new ICEParameterModel("length", "10"));

        ICEThreadModel threadModel = new ICEThreadModel(mHandler);
        threadModel.setThreadListener(new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> list, Handler handler) {
                try {
                    String result = HttpTool.callToMyInterface(SERVICE_URL_GET_TOLL_TRACE_LIST, list);
                    ObjectNode jsonNode = (ObjectNode) objectMapper.readTree(result);

                    if (jsonNode.get("success") == null || !jsonNode.get("success").asBoolean()) {
                        SetUtil.sendErrorReturnHander(mHandler, getJsonString(jsonNode.get("message")));
                        return;
                    }

                    // totalMoney is written into a static field that the whole app shares, and
                    // this happens before the list is parsed. A reply without totalMoney leaves
                    // the previous value in place.
                    if (jsonNode.get("totalMoney") != null) TollWaterActivity.totalMoney = jsonNode.get("totalMoney").asLong();
                    // The rows are expected under data.data. If data is missing, the chained get
                    // throws a NullPointerException, which the catch reports as an error.
                    String jsonArr = jsonNode.get("data").get("data").toString();
                    List<RevenueDetailModel> list1 = objectMapper.readValue(jsonArr, getJavaType(RevenueDetailModel.class));
                    for (RevenueDetailModel entity : list1) {
                        // Each record's trace time is replaced in place with the result of
                        // IncomeFunction.formatParkingDuration, before the list is sent.
                        String parkDuration = entity.getTraceTime();
                        entity.setTraceTime(IncomeFunction.formatParkingDuration(parkDuration));
                    }

                    Message message = new Message();
                    message.what = 50002;
                    message.obj = list1;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    SetUtil.sendErrorHander(mHandler, e.toString());
                }
            }
        });
        threadModel.startICEThread(param);
    }

    /**
     * Returns the first work log whose toll id, turned into a string, equals tollNo. It returns
     * null for a null or empty list, for an empty tollNo, or when nothing matches.
     */
    @SuppressWarnings("unused")
    private TollWorkLog findWorkLogByTollNo(String tollNo, List<TollWorkLog> list) {
        TollWorkLog log = null;
        if (list == null || list.size() == 0) {
            return log;
        }
        if (!TextUtils.isEmpty(tollNo)) {
            for (TollWorkLog entity : list) {
                // The comparison is done on strings, so a toll id of 15 matches tollNo "15" but
                // not "015".
                if (tollNo.equals(String.valueOf(entity.getWorkLogTollid()))) {
                    log = entity;
                    break;
                }
            }
        }
        return log;
    }
    //==================================收费员相关===================================================================

    private static final String SERVICE_URL_TOLL_TOLL_LIST = "/toll/findList";
    /**
     * Both paths are static final. The anonymous listeners above can read them even though they
     * are declared after the methods.
     */
    private static final String SERVICE_URL_GET_TOLL_TRACE_LIST = "/trace/getTollTraceList";
}
