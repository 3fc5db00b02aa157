/*
 * Stand-in for the address wheel library's AddressModel (xzh.com.addresswheel_master), which is
 * not served: the root of the region data file (assets/address.txt), {"Result": {...}}.
 */
package xzh.com.addresswheel_master.model;

public class AddressModel {

    public AddressDtailsEntity Result;
}
