/*
 * Keeps the app's current AppProduct in a lazily created single instance and tells registered
 * ProductListener objects when it changes. Callers get the manager through getInstance, register
 * with addListener, and push new data with setProduct. setProduct calls each listener in
 * registration order with the new product.
 */
package com.tellenix.business;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.tellenix.bean.AppProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * App产品信息管理器
 *
 */
public class AppProductManager  {

    private AppProduct product;

    private List<ProductListener> listeners = new ArrayList<>();

    private static AppProductManager instance;
    public static AppProductManager getInstance(Application application) {
        // The second check inside the class lock stops a thread that waited on the lock from
        // creating a second manager.
        if(instance == null) {
            synchronized (AppProductManager.class) {
                if(instance == null) {
                    instance = new AppProductManager(application);
                }
            }
        }
        return instance;
    }

    private AppProductManager(Context application) {
    }

    public AppProduct getProduct() {
        return product;
    }

    /**
     *
     * @param product
     * @return 设置后，自己返回自己，链式语法 setProduct(p1).getXX();
     */
    public AppProductManager setProduct(@NonNull AppProduct product) {
        // Null, or a product equal to the current one by equals, changes nothing and notifies no
        // one. The manager is returned either way so calls can be chained.
        if(product != null && !product.equals(this.product)) {
            this.product = product;
            notifyListeners();
        }
        return this;
    }

    public void addListener(ProductListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ProductListener listener){
        listeners.remove(listener);
    }

    private void notifyListeners() {
        // Size is reread on each pass, so a listener added during a callback is also called in the
        // same round.
        for(int i = 0; i < listeners.size(); i ++) {
            listeners.get(i).onProductChanged(product);
        }
    }

    public interface ProductListener {
        void onProductChanged(AppProduct product);
    }
}
