/*
 * Models a fixed-length field message, logged under the 8583 label, as an ordered list of
 * ICEDomainModel entries keyed by column number. The one-argument constructor only wraps a list
 * for parsingPackets, which slices an incoming string field by field. The three-argument
 * constructor fills field 1 with a bitmap of the fields present and puts the TPDU and header in
 * front as columns -2 and -1, ready for creatingPackets to concatenate. The list is kept by
 * reference, so the caller sees these insertions and value changes.
 */
package com.ice.util;

import com.ice.debug.ICELog;
import com.ice.model.ICEDomainModel;

import java.util.List;

/* ------------------------------------------------------------------------- */
/**
 * ClassName:  报文
 *
**/
/* ------------------------------------------------------------------------- */
public class ICEPackets
{

    // 调试信息标签
    private static final String TAG = "ICEPackets";

    // 设置域队列
    private List<ICEDomainModel> domains;


    /**
     * ============================================================================================
     *
     *  构造函数_待拆包使用
     * @param packtees
     *              报文域信息集合
    **/
    public ICEPackets(List<ICEDomainModel> packtees)
    {

        this.domains = packtees;
    }

    /**
     * ============================================================================================
     *
     *  构造函数_待组包使用
     * @param packtees
     *              报文域信息集合
     * @param tpdu
     *              tpdu信息
     * @param head
     *              报文头
     *
    **/
    public ICEPackets(List<ICEDomainModel> packtees, String tpdu, String head)
    {

        this.domains = packtees;

        // 创建bitmap域
        createBitmap();

        // 新增报文头
        ICEDomainModel tpduDomains = new ICEDomainModel(-2, tpdu.length(), tpdu);
        ICEDomainModel headDomains = new ICEDomainModel(-1, head.length(), head);
        // 加入报文域对象
        domains.add(0, headDomains);
        // Both inserts go to index 0, so inserting the head first and the TPDU second leaves the
        // order TPDU, head, then the original fields; the list passed in must be mutable.
        domains.add(0, tpduDomains);

    }


    /**
     * ============================================================================================
     *
     *  拆包报文(按报文域长度分割)
     * @param packetsString
     *              报文字符串
    **/
    public void parsingPackets(String packetsString)
    {

        // 原始内容起始的位置
        int begin = 0;

        // 逐域分割原始数据
        for(ICEDomainModel d : domains) {

            // 获取结尾下标
            int end = begin + d.getLength();

            // 截取内容
            d.setValue(packetsString.substring(begin, end));
            // Fields are cut purely by their declared lengths, in list order: lengths 4 and 2 on
            // "ABCDEFG" give "ABCD" and "EF" and ignore the trailing "G". A string shorter than
            // the total throws StringIndexOutOfBoundsException.
            ICELog.i(TAG, "8583报文：第" + d.getColumnes() + "域(\"" + d.getValue() + "\")");

            // 下一字符开始的位置
            begin = end;
        }
    }



    /**
     * ============================================================================================
     *
     *  返回domains
     * @return List<ICEDomainModel>
    **/
    public List<ICEDomainModel> getDomains() {
        return domains;
    }


    /**
     * ============================================================================================
     *
     *  获取指定域对象
     * @param domain
     *          域标识
    **/
    public ICEDomainModel getDomain(int domain)
    {

        // 遍历所有的报文对象
        for(ICEDomainModel d : domains) {

            // 获取到对应的
            if(d.getColumnes() == domain) {

                // The first field with a matching column number wins; null means the field is
                // absent, which createBitmap relies on.
                return d;
            }
        }

        // 无
        return null;
    }


    /**
     * ============================================================================================
     *
     *  设置bitmap域
     *
    **/
    private void createBitmap()
    {

        String tmp = "";
        int domainAsCount = 0;
        // Without a field 1, no bitmap is built. If field 1 has length 32, the bitmap has 128 bits
        // and its first bit is set to flag the second half; any other length gives 64 bits with
        // the first bit 0.
        if(this.getDomain(1) != null)
        {

            // 扩展域
            if(this.getDomain(1).getLength() == 32)
            {

                // 存在
                tmp = "1";
                domainAsCount = 128;
            }
            else
            {
                // 不存在
                tmp = "0";
                domainAsCount = 64;

            }

            // 创建Bitmap
            for(int i = 2; i <= domainAsCount; i++)
            {

                // Bit i is 1 when field i is in the list: with only fields 1 and 3 and a 64-bit
                // map, the bits start 0010 and the hex is "2000000000000000".
                if(this.getDomain(i) == null)
                {
                    // 不存在
                    tmp = tmp + "0";
                }
                else
                {
                    // 存在
                    tmp = tmp + "1";
                }
            }

            // 转成16进制
            this.getDomain(1).setValue(ICEByteUtil.string2ToString16(tmp));

        }

    }


    /**
     * ============================================================================================
     *
     *  获取报文总长度
     * @return int
     **/
    public int getLength()
    {

        // Sums the declared lengths, not the lengths of the current values, so the total matches
        // the built string only when every value fills its field exactly.
        int length = 0;
        for(ICEDomainModel domain : domains)
        {
            // 叠加
            length += domain.getLength();
        }

        return length;
    }

    /**
     * ============================================================================================
     *
     *  组装成报文字符串
     * @return String
     **/
    public String creatingPackets()
    {

        // Values are joined in list order, with no padding and no length check.
        String back = "";

        // 拼接各域内容
        for(int i = 0; i < domains.size(); i++)
        {

            // 存储
            back = back + domains.get(i).getValue();
        }

        // 调试信息
        ICELog.i(TAG, "8583报文：" + back);

        return back;
    }

}
