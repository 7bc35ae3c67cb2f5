/*
 * Translates backend code strings into display labels through four fixed HashMaps built once by
 * map(). The lookup methods differ only in what they return for a miss: empty text, a generic
 * abnormal label, or the code itself.
 */
package com.bradeno.park.tool;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据字典：把后台返回的代码转成显示文字，未知代码按各方法说明处理
 */
public class DataDictionary {

    /** 审批状态（车辆申请和访客申请共用） */
    private static final Map<String, String> APPROVAL_STATUS = map(
            "01", "待审批", "02", "审批通过", "03", "审批拒绝", "04", "允许进场", "05", "允许出场",
            "07", "过期未处理", "08", "已取消", "09", "已完成");

    /** 会员卡类型 */
    private static final Map<String, String> CARD_TYPE = map("1", "普通月卡", "2", "错峰卡", "3", "自定义");

    /** 出场操作（00为正常出场） */
    private static final Map<String, String> ABNORMAL_TYPE = map(
            "00", "正常出场", "01", "手动开闸", "02", "远程开闸", "03", "免费放行");

    /** 支付方式 */
    private static final Map<String, String> PAY_TYPE = map(
            "0", "优惠券", "000", "现金", "050", "一卡通", "100", "银行卡", "200", "微信支付", "300", "自助缴费",
            "400", "支付宝", "500", "农行掌银支付", "600", "银联支付", "800", "会员卡", "900", "账户余额", "1000", "无感支付");

    /**
     * Codes and labels must alternate. An odd count throws ArrayIndexOutOfBoundsException at the
     * last code, and a repeated code keeps the later label.
     */
    private static Map<String, String> map(String... codeAndLabel) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < codeAndLabel.length; i += 2) {
            map.put(codeAndLabel[i], codeAndLabel[i + 1]);
        }
        return map;
    }

    /**
     * 审批状态，未知代码返回空字符串
     */
    public static String getApprovalStatus(String code) {
        String label = APPROVAL_STATUS.get(code);
        // Null and unknown codes both miss the map, so callers get empty text rather than null.
        return label != null ? label : "";
    }

    /**
     * 会员卡类型，未知代码返回空字符串
     */
    public static String getCardType(String code) {
        String label = CARD_TYPE.get(code);
        return label != null ? label : "";
    }

    /**
     * 异常出场类型，其他非正常代码都显示为"异常放行"
     */
    public static String getAbnormalType(String code) {
        String label = ABNORMAL_TYPE.get(code);
        // Any code outside the table, including null, maps to the same generic label. Only the
        // four listed codes get their own text.
        return label != null ? label : "异常放行";
    }

    /**
     * 停车缴费的支付方式，未知代码返回代码本身
     */
    public static String getPayType(String code) {
        String label = PAY_TYPE.get(code);
        // Codes match as exact strings, so 0 and 000 give different labels. A null code returns
        // null.
        return label != null ? label : code;
    }

    /**
     * 会员卡缴费的支付方式，代码与停车缴费相同
     */
    public static String getMemberPayType(String code) {
        return getPayType(code);
    }
}
