/*
 * Bean holding one order: amount, order number, product, server, role, pay type, login and game
 * ids, and free-form extra data. Most fields have both accessors, but gamersGrade, gameName,
 * gameId and userCount are write-only, so only whatever serializes the request reads them.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.DeviceSessionInfo;

/**
 * An order handed to the H5 cashier; amount in the unit the game passes.
 */
public class BuildOrderRequest extends DeviceSessionInfo {

    private static final long serialVersionUID = 1L;
    /**
     * Stored as a long with no conversion: setAmount(600) keeps 600, and an amount that is never
     * set stays 0.
     */
    private long amount;
    /**
     * Strings stay null until set; nothing here checks for empty or missing values.
     */
    private String companyOrderNo;
    private String productName;
    private String serverNum;
    private String serverName;
    /**
     * Passed through unchanged; the class never looks inside it.
     */
    private String extra;
    private String gamersRole;
    private String gamersRoleId;
    private String gamersGrade;
    /**
     * Kept as an opaque string; no pay-type values are checked here.
     */
    private String payType;
    private String loginId;
    private String gameName;
    private String companyGameId;
    private String gameId;
    private String userCount;

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getCompanyOrderNo() {
        return companyOrderNo;
    }

    public void setCompanyOrderNo(String companyOrderNo) {
        this.companyOrderNo = companyOrderNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getServerNum() {
        return serverNum;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getGamersRole() {
        return gamersRole;
    }

    public void setGamersRole(String gamersRole) {
        this.gamersRole = gamersRole;
    }

    public String getGamersRoleId() {
        return gamersRoleId;
    }

    public void setGamersRoleId(String gamersRoleId) {
        this.gamersRoleId = gamersRoleId;
    }

    /**
     * Write-only: no getter exists, so only serialization reads this value.
     */
    public void setGamersGrade(String gamersGrade) {
        this.gamersGrade = gamersGrade;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getCompanyGameId() {
        return companyGameId;
    }

    public void setCompanyGameId(String companyGameId) {
        this.companyGameId = companyGameId;
    }

    /**
     * Distinct from companyGameId, which has a getter; this field is write-only.
     */
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }
}
