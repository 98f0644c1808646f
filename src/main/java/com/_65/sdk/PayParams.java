/*
 * Holds the details of one purchase as plain text fields with getters and setters. The game fills
 * it and hands it to an adapter's pay(), and nothing here checks or converts any value.
 */
package com._65.sdk;

/** What the game pays for: handed to pay(). */
public class PayParams {
    /**
     * Every field starts as null and stays so until its setter is called; no setter rejects null
     * or empty text.
     */
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * The price is kept as text, not as a number, so its format is left to whoever reads it.
     */
    private String price;
    private String orderID;
    /**
     * Free-form text carried with the order; nothing here gives it a format.
     */
    private String extension;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
