/*
 * Stand-in for the address wheel library's ChooseAddressWheel (xzh.com.addresswheel_master), which
 * is not served: a small working replacement, a dialog (layout addresswheel_dialog) with three
 * lists, province, city and area. Picking a province refills the cities, picking a city refills
 * the areas; confirm tells the listener the three names picked.
 */
package xzh.com.addresswheel_master.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xzh.com.addresswheel_master.model.AddressDtailsEntity.AreaEntity;
import xzh.com.addresswheel_master.model.AddressDtailsEntity.CityEntity;
import xzh.com.addresswheel_master.model.AddressDtailsEntity.ProvinceEntity;
import xzh.com.addresswheel_master.view.listener.OnAddressChangeListener;

public class ChooseAddressWheel {

    private final Activity activity;
    private final Dialog dialog;
    private final ListView provinceList;
    private final ListView cityList;
    private final ListView areaList;
    private OnAddressChangeListener listener;
    private List<ProvinceEntity> provinces = Collections.emptyList();
    private int provinceIndex;
    private int cityIndex;
    private int areaIndex;

    public ChooseAddressWheel(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.addresswheel_dialog);
        provinceList = (ListView) dialog.findViewById(R.id.addresswheel_province);
        cityList = (ListView) dialog.findViewById(R.id.addresswheel_city);
        areaList = (ListView) dialog.findViewById(R.id.addresswheel_area);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceIndex = position;
                cityIndex = 0;
                areaIndex = 0;
                fillCities();
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIndex = position;
                areaIndex = 0;
                fillAreas();
            }
        });
        areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                areaIndex = position;
            }
        });
        dialog.findViewById(R.id.addresswheel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.addresswheel_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ProvinceEntity province = at(provinces, provinceIndex);
                if (listener != null && province != null) {
                    CityEntity city = at(province.City, cityIndex);
                    AreaEntity area = city == null ? null : at(city.Area, areaIndex);
                    listener.onAddressChange(province.Name, city == null ? "" : city.Name,
                            area == null ? "" : area.Name);
                }
            }
        });
    }

    public void setOnAddressChangeListener(OnAddressChangeListener listener) {
        this.listener = listener;
    }

    public void setProvince(List<ProvinceEntity> provinces) {
        this.provinces = provinces == null ? Collections.<ProvinceEntity>emptyList() : provinces;
        provinceIndex = 0;
        cityIndex = 0;
        areaIndex = 0;
    }

    /** Starts the lists at these names; a name not found starts its list at the first entry. */
    public void setDefaultValue(String province, String city, String area) {
        provinceIndex = Math.max(0, indexOf(provinces, province));
        ProvinceEntity p = at(provinces, provinceIndex);
        cityIndex = p == null ? 0 : Math.max(0, indexOf(p.City, city));
        CityEntity c = p == null ? null : at(p.City, cityIndex);
        areaIndex = c == null ? 0 : Math.max(0, indexOf(c.Area, area));
    }

    public void show() {
        List<String> names = new ArrayList<String>();
        for (ProvinceEntity p : provinces) {
            names.add(p.Name);
        }
        fill(provinceList, names, provinceIndex);
        fillCities();
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    private void fillCities() {
        ProvinceEntity p = at(provinces, provinceIndex);
        List<String> names = new ArrayList<String>();
        if (p != null && p.City != null) {
            for (CityEntity c : p.City) {
                names.add(c.Name);
            }
        }
        fill(cityList, names, cityIndex);
        fillAreas();
    }

    private void fillAreas() {
        ProvinceEntity p = at(provinces, provinceIndex);
        CityEntity c = p == null ? null : at(p.City, cityIndex);
        List<String> names = new ArrayList<String>();
        if (c != null && c.Area != null) {
            for (AreaEntity a : c.Area) {
                names.add(a.Name);
            }
        }
        fill(areaList, names, areaIndex);
    }

    private void fill(ListView list, List<String> names, int checked) {
        list.setAdapter(new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_single_choice, names));
        if (checked < names.size()) {
            list.setItemChecked(checked, true);
            list.setSelection(checked);
        }
    }

    private static <T> T at(List<T> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static int indexOf(List<?> list, String name) {
        if (list == null || name == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            String itemName = item instanceof ProvinceEntity ? ((ProvinceEntity) item).Name
                    : item instanceof CityEntity ? ((CityEntity) item).Name
                    : ((AreaEntity) item).Name;
            if (name.equals(itemName)) {
                return i;
            }
        }
        return -1;
    }
}
