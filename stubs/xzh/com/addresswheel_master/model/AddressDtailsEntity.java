/*
 * Stand-in for the address wheel library's AddressDtailsEntity (xzh.com.addresswheel_master),
 * which is not served: the default province, city and area names and the region tree,
 * {"Province": "...", "City": "...", "Area": "...", "ProvinceItems": {"Province": [
 *   {"Name": "...", "City": [{"Name": "...", "Area": [{"Name": "..."}]}]}]}}.
 */
package xzh.com.addresswheel_master.model;

import java.util.List;

public class AddressDtailsEntity {

    public String Province;
    public String City;
    public String Area;
    public ProvinceItemsEntity ProvinceItems;

    public static class ProvinceItemsEntity {
        public List<ProvinceEntity> Province;
    }

    public static class ProvinceEntity {
        public String Name;
        public List<CityEntity> City;
    }

    public static class CityEntity {
        public String Name;
        public List<AreaEntity> Area;
    }

    public static class AreaEntity {
        public String Name;
    }
}
