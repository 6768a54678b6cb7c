/*
 * Wraps the bigkoo picker builders to show styled option wheels and date or time wheels inside a
 * given ViewGroup, all with one custom header holding a cancel button, a confirm button and a
 * title text. A caller gets an instance from getInstance with an Activity and then calls one show
 * method. Each show method builds a new picker, stores it in pvOptions or pvTime and shows it at
 * once. The header buttons read those fields when clicked, so confirming dismisses the picker and
 * then returnData passes the current wheel positions to the listener given to the builder. The
 * city picker first loads province data from a JSON file into parallel lists of provinces, their
 * cities and their areas.
 */
package com.zennedor.lawyergiantstaff.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zennedor.lawyergiantstaff.R;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.picker.PickerUtils;
import com.common.myapplibrary.picker.entity.ProvinceEntity;
import com.common.myapplibrary.utils.FileUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * T is the element type of the option lists passed to showPickerView; getInstance returns the raw
 * type, so callers pick T only through the variable they assign it to.
 */
public class SelectPickeUtils<T> {

    /**
     * Holds the options picker this instance built last; the anonymous cancel and confirm handlers
     * read this field when clicked, so they act on that most recent picker.
     */
    private OptionsPickerView pvOptions = null;
    /**
     * Same role as pvOptions for the date and time pickers, which are all built by the methods
     * below from one shared header layout.
     */
    private TimePickerView pvTime = null;
    /**
     * Set only by getInstance; used as the builder context and to read the province JSON, so every
     * show method needs it to be non-null.
     */
    private Activity context;

    /**
     * Private so that instances come only from getInstance, which always fills context before
     * returning.
     */
    private SelectPickeUtils() {

    }

    /**
     * Every call gives a new instance for the Activity passed, so no static field keeps an Activity
     * or its pickers once it is destroyed.
     */
    public static SelectPickeUtils getInstance(Activity c){
        SelectPickeUtils picker = new SelectPickeUtils();
        picker.context = c;
        return picker;
    }

    /**
     * Single-wheel picker over datas; the listener's first index is the position in datas. The
     * built view is returned so the caller can keep it, for example to dismiss it later.
     */
    public OptionsPickerView showPickerView(final String title, List<T> datas,ViewGroup group, OnOptionsSelectListener listener){
        pvOptions = new OptionsPickerBuilder(context,listener)
                .setTitleText(title)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.parseColor("#222222"))
                .setCancelColor(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#222222"))
                .setContentTextSize(20)
                .setTitleSize(22)
                .setTitleBgColor(0xFFFFFFFF)
                .setDecorView(group)
                .setLayoutRes(R.layout.selcet_opition_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // These ids come from selcet_opition_layout, which takes the place of the
                        // default header; select_show displays the title because the layout is
                        // custom.
                        TextView cancel = v.findViewById(R.id.cancel);
                        TextView select  = v.findViewById(R.id.select);
                        TextView select_show = v.findViewById(R.id.select_show);
                        // title is declared final so this anonymous class can read it.
                        select_show.setText(title);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only hides the picker; returnData is not called, so the
                                // listener gets nothing.
                                pvOptions.dismiss();
                            }
                        });

                        select.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The picker is hidden first, then returnData delivers the
                                // selected positions to the listener passed to
                                // OptionsPickerBuilder.
                                pvOptions.dismiss();
                                pvOptions.returnData();
                            }
                        });
                    }
                })
                .setLineSpacingMultiplier(2.2f)
                .build();
        // One list gives one wheel; the picker is shown straight after its data is set.
        pvOptions.setPicker(datas);//添加数据
        pvOptions.show();
        return pvOptions;
    }

    /**
     * Two-level linked picker: childrens.get(i) holds the second-wheel items for datas.get(i), so
     * both lists need the same length. The listener's options1 indexes datas and options2 indexes
     * childrens.get(options1); for options1 = 1 and options2 = 0 the choice is
     * childrens.get(1).get(0).
     */
    public OptionsPickerView showPickerView(final String title, List<T> datas, List<List<T>> childrens,ViewGroup group,OnOptionsSelectListener listener){
        pvOptions = new OptionsPickerBuilder(context,listener)
                .setTitleText(title)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.parseColor("#222222"))
                .setCancelColor(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#222222"))
                .setContentTextSize(20)
                .setTitleSize(22)
                .setTitleBgColor(0xFFFFFFFF)
                .setDecorView(group)
                .setLayoutRes(R.layout.selcet_opition_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView cancel = v.findViewById(R.id.cancel);
                        TextView select  = v.findViewById(R.id.select);
                        TextView select_show = v.findViewById(R.id.select_show);
                        select_show.setText(title);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.dismiss();
                            }
                        });

                        select.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.dismiss();
                                pvOptions.returnData();
                            }
                        });
                    }
                })
                .setLineSpacingMultiplier(2.2f)
                .build();
        // The second wheel shows the child list of whichever first-wheel item is selected.
        pvOptions.setPicker(datas,childrens);//添加数据
        pvOptions.show();
        return pvOptions;
    }

    /**
     * Date picker with year, month and day wheels that opens on the current date and has no range
     * limit.
     */
    public void showDatePickerView(OnTimeSelectListener listener,ViewGroup group){
        pvTime = new TimePickerBuilder(context, listener)
                .setTitleText("日期")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.parseColor("#222222"))
                .setCancelColor(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#2279FE"))
                .setContentTextSize(20)
                .setTitleSize(22)
                .setTitleBgColor(0xFFFFFFFF)
                .setBgColor(0xFFFFFFFF)
                .setDecorView(group)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLayoutRes(R.layout.selcet_opition_layout_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView cancel = v.findViewById(R.id.cancel);
                        TextView select  = v.findViewById(R.id.select);
                        TextView select_show = v.findViewById(R.id.select_show);
                        // The header title is fixed here and does not depend on any argument.
                        select_show.setText("日期");
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });

                        select.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closes the picker, then returnData sends the chosen date to the
                                // OnTimeSelectListener given to the builder.
                                pvTime.dismiss();
                                pvTime.returnData();
                            }
                        });
                    }
                })
                .setLineSpacingMultiplier(2.2f)
                .setDate(Calendar.getInstance())
                .build();
        pvTime.show();
    }

    /**
     * Same year, month and day picker, but the wheels stay between startDate and endDate and open
     * on pick, all three supplied by the caller.
     */
    public void showDatePickerView(OnTimeSelectListener listener, Calendar startDate, Calendar endDate, Calendar pick, ViewGroup group){
        pvTime = new TimePickerBuilder(context, listener)
                .setTitleText("日期")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.parseColor("#222222"))
                .setCancelColor(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#2279FE"))
                .setContentTextSize(20)
                .setTitleSize(22)
                .setTitleBgColor(0xFFFFFFFF)
                .setBgColor(0xFFFFFFFF)
                .setDecorView(group)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLayoutRes(R.layout.selcet_opition_layout_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView cancel = v.findViewById(R.id.cancel);
                        TextView select  = v.findViewById(R.id.select);
                        TextView select_show = v.findViewById(R.id.select_show);
                        select_show.setText("日期");
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });

                        select.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                                pvTime.returnData();
                            }
                        });
                    }
                })
                .setRangDate(startDate,endDate)
                .setLineSpacingMultiplier(2.2f)
                .setDate(pick)
                .build();
        pvTime.show();
    }

    /**
     * Time picker with only hour and minute wheels, opening on the current time; its header shows
     * the same title text as the date pickers.
     */
    public void showTimePickerView(OnTimeSelectListener listener, ViewGroup group){
        pvTime = new TimePickerBuilder(context, listener)
                .setTitleText("日期")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.parseColor("#222222"))
                .setCancelColor(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#2279FE"))
                .setContentTextSize(20)
                .setTitleSize(22)
                .setTitleBgColor(0xFFFFFFFF)
                .setBgColor(0xFFFFFFFF)
                .setDecorView(group)
                .setType(new boolean[]{false, false,false, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLayoutRes(R.layout.selcet_opition_layout_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView cancel = v.findViewById(R.id.cancel);
                        TextView select  = v.findViewById(R.id.select);
                        TextView select_show = v.findViewById(R.id.select_show);
                        select_show.setText("日期");
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });

                        select.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closes the picker before returnData reports the chosen time to
                                // the listener.
                                pvTime.dismiss();
                                pvTime.returnData();
                            }
                        });
                    }
                })
                .setLineSpacingMultiplier(2.2f)
                .setDate(Calendar.getInstance())
                .build();
        pvTime.show();
    }

    /**
     * Year and month picker limited to the range from startDate to endDate, opening on pick; the
     * day wheel is switched off.
     */
    public void showTimeMothPickerView(OnTimeSelectListener listener, Calendar startDate, Calendar endDate, Calendar pick, ViewGroup group){
        pvTime = new TimePickerBuilder(context, listener)
                .setTitleText("日期")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.parseColor("#222222"))
                .setCancelColor(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#2279FE"))
                .setContentTextSize(20)
                .setTitleSize(22)
                .setTitleBgColor(0xFFFFFFFF)
                .setBgColor(0xFFFFFFFF)
                .setDecorView(group)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLayoutRes(R.layout.selcet_opition_layout_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView cancel = v.findViewById(R.id.cancel);
                        TextView select  = v.findViewById(R.id.select);
                        TextView select_show = v.findViewById(R.id.select_show);
                        select_show.setText("日期");
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });

                        select.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closes the picker, then returnData reports the selected month to
                                // the listener.
                                pvTime.dismiss();
                                pvTime.returnData();
                            }
                        });
                    }
                })
                .setRangDate(startDate,endDate)
                .setLineSpacingMultiplier(2.2f)
                .setDate(pick)
                .build();
        pvTime.show();
    }


    /**
     * Parallel lists filled by initJsonData: index i is the same province in all three,
     * options2Items.get(i) holds its cities and options3Items.get(i).get(c) holds the areas of
     * city c.
     */
    private List<ProvinceEntity> options1Items = new ArrayList<>();
    private List<List<ProvinceEntity.Citys>> options2Items = new ArrayList<>();
    private List<List<List<ProvinceEntity.Citys.Areas>>> options3Items = new ArrayList<>();

    /**
     * Loads the province data on every call, then shows a two-level province and city picker that
     * reports only the city text to listener.
     */
    public void showCityPickerView(final ViewGroup group, final PickerUtils.OnSelectListener listener){
        initJsonData();
        pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1,int options2,int options3,View v) {
                // options1 picks the province and options2 the city inside it; options3 is ignored
                // because only two wheels are set. For options1 = 0 and options2 = 2 the text is
                // that of the third city of the first province.
                String tx = options2Items.get(options1).get(options2).getPickerViewText();
                // A null listener is allowed; the selection is then dropped.
                if(listener != null)
                    listener.onSelect(tx);
            }
        })
                .setTitleText("选择城市")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.parseColor("#222222"))
                .setCancelColor(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#222222"))
                .setContentTextSize(20)
                .setTitleSize(22)
                .setTitleBgColor(0xFFFFFFFF)
                .setDecorView(group)
                .setLayoutRes(R.layout.selcet_opition_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView cancel = v.findViewById(R.id.cancel);
                        TextView select  = v.findViewById(R.id.select);
                        TextView select_show = v.findViewById(R.id.select_show);
                        select_show.setText("选择城市");
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel hides the picker without running the select callback
                                // above.
                                pvOptions.dismiss();
                            }
                        });

                        select.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData runs the select callback above with the current
                                // province and city positions.
                                pvOptions.dismiss();
                                pvOptions.returnData();
                            }
                        });
                    }
                })
                .setLineSpacingMultiplier(2.2f)
                .build();

        // The province list feeds the first wheel and options2Items the second, so both must hold
        // one entry per province in the same order.
        pvOptions.setPicker(options1Items, options2Items);//省市两级选择器
        pvOptions.show();
    }

    /**
     * Reads province_data.json through FileUtils, parses it with Gson into ProvinceEntity objects
     * and builds the city and area lists from it.
     */
    private void initJsonData() {
        //获取json数据并获取数据
        String content = FileUtils.getContent(context, "province_data.json");
        List<ProvinceEntity> provinceEntities = GsonUtils.gsonToList(content, ProvinceEntity.class);

        // The parsed list is assigned directly, so the first wheel shows these ProvinceEntity
        // objects in file order.
        options1Items = provinceEntities;

        // Each pass adds exactly one entry to options2Items and one to options3Items, which keeps
        // both aligned with options1Items by province index.
        for (int i = 0; i < options1Items.size(); i++) {                                            //遍历省份
            List<ProvinceEntity.Citys> cityList = new ArrayList<>();                                //该省的城市列表（第二级）
            List<List<ProvinceEntity.Citys.Areas>> areasList = new ArrayList<>();                   //该省的所有地区列表（第三级）

            // A province with three cities gives a cityList of three cities and an areasList of
            // three area lists, one for each city in the same order.
            List<ProvinceEntity.Citys> citys = options1Items.get(i).getCitylist();
            for (int c = 0; c < citys.size(); c++) {                                                //遍历该省份的所有城市
                cityList.add(citys.get(c));                                                              //添加城市
                List<ProvinceEntity.Citys.Areas> list = citys.get(c).getArealist();
                // The city's area list is added as the same object, not copied.
                areasList.add(list);                            //添加该城市所有地区数据
            }
            // This province's city list becomes the second-wheel data shown when the province is
            // selected.
            options2Items.add(cityList);                                                            //添加城市数据
            options3Items.add(areasList);                                                           //添加地区数据
        }
    }

}
