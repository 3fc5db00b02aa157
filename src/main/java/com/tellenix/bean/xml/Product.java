/*
 * Carries a product's subject, price, help, detail and body as public string fields.
 */
package com.tellenix.bean.xml;

public class Product {
    public String subject;
    public String price;
    public String help;
    public String detail;
    public String body;
}
