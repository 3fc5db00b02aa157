/*
 * Stand-in for the address wheel library's OnAddressChangeListener (xzh.com.addresswheel_master),
 * which is not served: told the province, city and area names the user confirmed.
 */
package xzh.com.addresswheel_master.view.listener;

public interface OnAddressChangeListener {

    void onAddressChange(String province, String city, String area);
}
