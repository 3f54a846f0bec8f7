// Stand-in for the city picker library (a UI widget): a bottom popup with province, city and
// district wheels built from the area tree the app hands in (null or empty tolerated). On confirm
// it reports "province + divider + city + divider + district", the name of the deepest picked
// area and the three ids (0 for a missing level) to the listener set at that time.
package com.diycoder.citypick.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.diycoder.citypick.model.CityModel;
import com.diycoder.citypick.model.DistrictModel;
import com.diycoder.citypick.model.ProvinceModel;

import java.util.Collections;
import java.util.List;

public class CityPickerPopWindow extends PopupWindow {

    public interface CityPickListener {
        void pickValue(String address, String districtName, long provinceId, long cityId, long districtId);
    }

    private final List<ProvinceModel> provinces;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker districtPicker;
    private CityPickListener cityPickListener;
    private String divider = "";

    public CityPickerPopWindow(Activity activity, List<ProvinceModel> provinceList) {
        super(activity);
        provinces = provinceList != null ? provinceList : Collections.<ProvinceModel>emptyList();

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(activity, "取消", 0xFF666666);
        TextView title = button(activity, "选择地区", 0xFF333333);
        TextView sure = button(activity, "确定", 0xFFE8380D);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        provincePicker = picker(activity, wheels);
        cityPicker = picker(activity, wheels);
        districtPicker = picker(activity, wheels);
        root.addView(wheels);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getName();
        }
        fill(provincePicker, names);
        fillCities();
    }

    public void setDivider(String divider) {
        this.divider = divider != null ? divider : "";
    }

    public void setCityPickListener(CityPickListener listener) {
        cityPickListener = listener;
    }

    public void showPopupWindow(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void confirm() {
        ProvinceModel province = item(provinces, provincePicker.getValue());
        CityModel city = province == null ? null : item(province.getCityList(), cityPicker.getValue());
        DistrictModel district = city == null ? null : item(city.getDistrictList(), districtPicker.getValue());
        dismiss();
        if (province == null || cityPickListener == null) {
            return;
        }
        StringBuilder address = new StringBuilder(String.valueOf(province.getName()));
        String deepestName = province.getName();
        if (city != null) {
            address.append(divider).append(city.getName());
            deepestName = city.getName();
        }
        if (district != null) {
            address.append(divider).append(district.getName());
            deepestName = district.getName();
        }
        cityPickListener.pickValue(address.toString(), deepestName, province.getId(),
                city != null ? city.getId() : 0, district != null ? district.getId() : 0);
    }

    private void fillCities() {
        ProvinceModel province = item(provinces, provincePicker.getValue());
        List<CityModel> cities = province == null ? null : province.getCityList();
        String[] names = new String[cities == null ? 0 : cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getName();
        }
        fill(cityPicker, names);
        fillDistricts();
    }

    private void fillDistricts() {
        ProvinceModel province = item(provinces, provincePicker.getValue());
        CityModel city = province == null ? null : item(province.getCityList(), cityPicker.getValue());
        List<DistrictModel> districts = city == null ? null : city.getDistrictList();
        String[] names = new String[districts == null ? 0 : districts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = districts.get(i).getName();
        }
        fill(districtPicker, names);
    }

    private static <T> T item(List<T> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** An empty wheel shows one blank row. */
    private static void fill(NumberPicker picker, String[] names) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setValue(0);
        picker.setMaxValue(Math.max(names.length - 1, 0));
        picker.setDisplayedValues(names.length == 0 ? new String[]{""} : names);
        picker.setWrapSelectorWheel(false);
    }

    private static NumberPicker picker(Activity activity, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static TextView button(Activity activity, String text, int color) {
        TextView view = new TextView(activity);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, activity.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
