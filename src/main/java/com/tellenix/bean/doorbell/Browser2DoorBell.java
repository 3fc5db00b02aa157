/*
 * Carries the data a browser screen needs, in one of two forms: a list of page nodes plus the
 * index of the one to show, or a single title and URL, optionally paired with an order. Each
 * constructor fills only one form and leaves the other's fields null or zero, so a reader tells
 * the forms apart by checking which fields are set. knockTheDoor keeps the base result of null.
 */
package com.tellenix.bean.doorbell;

import android.content.Context;
import android.content.Intent;

import com.tellenix.bean.God;

import java.util.ArrayList;

public class Browser2DoorBell extends BaseDoorBell {
    /**
     * Stored by reference, not copied, so later changes to the caller's list show up here.
     */
    private ArrayList<PageNode> pageNodes;
    private int index;
    private String title;
    private String url;

    public Browser2DoorBell() {
    }

    /**
     * The index is not checked against pageNodes, and with an empty or null list no index is
     * valid, so readers must bound it themselves.
     */
    public Browser2DoorBell(ArrayList<PageNode> pageNodes, int index) {
        this.pageNodes = pageNodes;
        this.index = index;
    }

    public Browser2DoorBell(String title, String url) {
        this.title = title;
        this.url = url;
    }

    /**
     * Runs the title/URL constructor first, then attaches the order; pageNodes stays null and
     * index stays 0.
     */
    public Browser2DoorBell(String title, String url, OrderDoorBell orderDoorBell) {
        this(title,url);
        this.orderDoorBell = orderDoorBell;
    }

    private OrderDoorBell orderDoorBell;

    public int getIndex() {
        return index;
    }

    public OrderDoorBell getOrderDoorBell() {
        return orderDoorBell;
    }

    public ArrayList<PageNode> getPageNodes() {
        return pageNodes;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public Intent knockTheDoor(Context fromWho) {
        return null;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOrderDoorBell(OrderDoorBell orderDoorBell) {
        this.orderDoorBell = orderDoorBell;
    }

    public void setPageNodes(ArrayList<PageNode> pageNodes) {
        this.pageNodes = pageNodes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A static nested class, so a node keeps no reference to an enclosing Browser2DoorBell.
     */
    public  static  class PageNode extends God{
          private String Url;
          private String title;

        /**
         * The parameter order is url then title, the reverse of the outer class's (title, url)
         * constructor.
         */
        public PageNode(String url, String title) {
            Url = url;
            this.title = title;
        }

        public String getTitle() {
              return title;
          }

          public String getUrl() {
              return Url;
          }

          public void setTitle(String title) {
              this.title = title;
          }

          public void setUrl(String url) {
              Url = url;
          }
      }
}
