/*
 * Mutable payment order passed to NSDK.Pay, which picks a payment route from PayType modulo 100
 * and hands the whole object to the chosen service.
 */
package com.wb.entity;

public class OrderInfo {
    public String GoodsID;//	商品ID
    public String GoodsName;//	商品名称
    public String GoodsDesc;//	商品描述
    public String CpOrderID;//	CP订单号
    public String ExtrasParams;//	透传参数
    public String Quantifier;//	货币单位
    public double Price;//	价格
    public int Count;//	数量
    /**
     * Set on its own, apart from Price and Count; nothing here computes Price times Count, so the
     * caller keeps the three consistent.
     */
    public double Amount;//	金额
    public String CallbackUrl;

    /**
     * Only the last two digits choose the route in NSDK.Pay: 102 and 2 both go to
     * _login._weixin.Pay, and an unset value of 0 falls through to PayUrl.
     */
    public int PayType;
    public String PayEx;

    public void setGoodsID(String GoodsID){
        this.GoodsID = GoodsID;
    }

    public void setGoodsName(String GoodsName){
        this.GoodsName = GoodsName;
    }

    public void setGoodsDesc(String GoodsDesc){
        this.GoodsDesc = GoodsDesc;
    }

    public void setCpOrderID(String CpOrderID){
        this.CpOrderID = CpOrderID;
    }

    public void setPrice(double Price){
        this.Price = Price;
    }

    public void setCount(int Count){
        this.Count = Count;
    }

    public void setAmount(double Amount){
        this.Amount = Amount;
    }

    public void setCallbackUrl(String CallbackUrl){
        this.CallbackUrl = CallbackUrl;
    }

    public void setExtrasParams(String ExtrasParams){
        this.ExtrasParams = ExtrasParams;
    }

    public void setQuantifier(String Quantifier){
        this.Quantifier = Quantifier;
    }

    public void setPayType(int payType){
        this.PayType = payType;
    }

    public void setPayEx(String payEx){
        this.PayEx = payEx;
    }

}
