/*
 * Describes one racquet setup as int fields: racquet make, model, length and weight, mount type,
 * and the make, model, gauge and tension of both the main and the cross strings. It also carries a
 * user id string. A bean built with the no-argument constructor, and so every bean fromJson
 * returns, takes that user id from the current user in GlobalState, so a current user must be
 * available first. The bean moves to and from ContentValues with 14 keys, and to and from JSON
 * with only the 13 int fields.
 */
package com.ixbetia.golfsense.data.models;

import android.content.ContentValues;

import com.ixbetia.golfsense.util.GlobalState;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ZGMy_racquetBean implements ZGBean,Serializable

{

    private static final String  TAG = ZGMy_racquetBean.class.getSimpleName() ;

    /**
     * Holds the decimal text of a user id; the no-argument constructor fills it through
     * String.valueOf.
     */
    private String use_id ;

    /**
     * create_time, s_id and update_time start at 0 and change only through their setters. Neither
     * conversion pair reads or writes them, and the copy constructor does not copy them.
     */
    private long create_time ;

    private long s_id ;

    private long update_time;
    public long getS_id()
    {
        return s_id;
    }

    public void setS_id(long s_id)
    {
        this.s_id = s_id;
    }


    private int racquet_make_id ;

    private int racquet_model_id ;

    private int  mount_type ;

    private int main_string_make_id ;

    private int main_string_model_id ;

    /**
     * Spelled guage in the field and in its ContentValues key, but main_string_gauge in the JSON
     * key. Each format reads back its own spelling, so both must stay as they are.
     */
    private int main_string_guage ;

    private int main_string_tension ;

    private int cross_string_make_id ;

    private int cross_string_model_id ;

    private int cross_string_gauge ;


    public long getCreate_time()
    {
        return create_time;
    }

    public void setCreate_time(long create_time)
    {
        this.create_time = create_time;
    }

    public long getUpdate_time()
    {
        return update_time;
    }

    public void setUpdate_time(long update_time)
    {
        this.update_time = update_time;
    }

    public String getUse_id()
    {
        return use_id;
    }
    public void setUse_id(String use_id)
    {
        this.use_id = use_id;
    }

    public int getRacquet_make_id()
    {
        return racquet_make_id;
    }

    public void setRacquet_make_id(int racquet_make_id)
    {
        this.racquet_make_id = racquet_make_id;
    }

    public int getRacquet_model_id()
    {
        return racquet_model_id;
    }

    public void setRacquet_model_id(int racquet_model_id)
    {
        this.racquet_model_id = racquet_model_id;
    }

    public int getMount_type()
    {
        return mount_type;
    }

    public void setMount_type(int mount_type)
    {
        this.mount_type = mount_type;
    }

    public int getMain_string_make_id()
    {
        return main_string_make_id;
    }

    public void setMain_string_make_id(int main_string_make_id)
    {
        this.main_string_make_id = main_string_make_id;
    }

    public int getMain_string_model_id()
    {
        return main_string_model_id;
    }

    public void setMain_string_model_id(int main_string_model_id)
    {
        this.main_string_model_id = main_string_model_id;
    }

    public int getMain_string_guage()
    {
        return main_string_guage;
    }

    public void setMain_string_guage(int main_string_guage)
    {
        this.main_string_guage = main_string_guage;
    }

    public int getMain_string_tension()
    {
        return main_string_tension;
    }

    public void setMain_string_tension(int main_string_tension)
    {
        this.main_string_tension = main_string_tension;
    }

    public int getCross_string_make_id()
    {
        return cross_string_make_id;
    }

    public void setCross_string_make_id(int cross_string_make_id)
    {
        this.cross_string_make_id = cross_string_make_id;
    }

    public int getCross_string_model_id()
    {
        return cross_string_model_id;
    }

    public void setCross_string_model_id(int cross_string_model_id)
    {
        this.cross_string_model_id = cross_string_model_id;
    }

    public int getCross_string_gauge()
    {
        return cross_string_gauge;
    }

    public void setCross_string_gauge(int cross_string_gauge)
    {
        this.cross_string_gauge = cross_string_gauge;
    }

    public int getRacquet_length()
    {
        return racquet_length;
    }

    public void setRacquet_length(int racquet_length)
    {
        this.racquet_length = racquet_length;
    }

    private int racquet_length ;

    public int getCross_string_tension()
    {
        return cross_string_tension;
    }

    public void setCross_string_tension(int cross_string_tension)
    {
        this.cross_string_tension = cross_string_tension;
    }

    private int cross_string_tension ;

    public int getRacquet_weight()
    {
        return racquet_weight;
    }

    public void setRacquet_weight(int racquet_weight)
    {
        this.racquet_weight = racquet_weight;
    }

    private int racquet_weight ;


    /**
     * Calls get__id() on the current user returned by GlobalState, so constructing a bean depends
     * on that user being present. The int fields are set to 0, the same value Java already gives
     * them, and s_id and the timestamps keep their default 0.
     */
    public ZGMy_racquetBean()
    {
        use_id = String.valueOf(GlobalState.getInstance().getCurrentUser().get__id());
        racquet_make_id = 0 ;
        racquet_model_id = 0 ;
        mount_type = 0 ;
        main_string_make_id = 0 ;
        main_string_model_id = 0 ;
        main_string_guage = 0 ;
        main_string_tension = 0 ;
        cross_string_make_id = 0 ;
        cross_string_model_id = 0 ;
        cross_string_gauge = 0 ;
        cross_string_tension = 0 ;
        racquet_length = 0 ;
        racquet_weight = 0 ;

    }
    /**
     * Copies use_id and the 13 int fields only. It does not go through the no-argument
     * constructor, so GlobalState is not consulted. s_id, create_time and update_time come out as
     * 0 instead of the source's values, and use_id refers to the same String instance as the
     * source.
     */
    public ZGMy_racquetBean(ZGMy_racquetBean bean)
    {
        use_id = bean.use_id;
        racquet_make_id = bean.racquet_make_id;
        racquet_model_id = bean.racquet_model_id;
        mount_type = bean.mount_type;
        main_string_make_id = bean.main_string_make_id;
        main_string_model_id = bean.main_string_model_id;
        main_string_guage = bean.main_string_guage;
        main_string_tension = bean.main_string_tension;
        cross_string_make_id = bean.cross_string_make_id;
        cross_string_model_id = bean.cross_string_model_id;
        cross_string_gauge = bean.cross_string_gauge;
        cross_string_tension = bean.cross_string_tension;
        racquet_length = bean.racquet_length ;
        racquet_weight = bean.racquet_weight ;

    }


    /**
     * Puts use_id as a String and the 13 int fields as Integers, each under its field name, for 14
     * keys in all; fromContentValues reads exactly these keys.
     */
    @Override
    public ContentValues toContentValues()
    {
        ContentValues values = new ContentValues();
        values.put("use_id", use_id);
        values.put("racquet_make_id", racquet_make_id);
        values.put("racquet_model_id", racquet_model_id);
        values.put("mount_type", mount_type);
        values.put("main_string_make_id", main_string_make_id);
        values.put("main_string_model_id", main_string_model_id);
        values.put("main_string_guage", main_string_guage);
        values.put("main_string_tension", main_string_tension);
        values.put("cross_string_make_id", cross_string_make_id);
        values.put("cross_string_model_id", cross_string_model_id);
        values.put("cross_string_gauge", cross_string_gauge);
        values.put("cross_string_tension", cross_string_tension);
        values.put("racquet_length", racquet_length);
        values.put("racquet_weight", racquet_weight);
        return values;
    }


    @Override
    public ZGMy_racquetBean fromContentValues(ContentValues values)
    {
        // Overwrites this bean in place and returns it. Every getAsInteger result is unboxed, so a
        // missing or unconvertible key throws NullPointerException after the earlier fields have
        // already changed. use_id is a String and is not unboxed, so it can become null without
        // throwing.
        use_id = values.getAsString("use_id") ;
        racquet_make_id = values.getAsInteger("racquet_make_id") ;
        racquet_model_id = values.getAsInteger("racquet_model_id") ;
        mount_type = values.getAsInteger("mount_type") ;
        main_string_make_id = values.getAsInteger("main_string_make_id") ;
        main_string_model_id = values.getAsInteger("main_string_model_id") ;
        main_string_guage = values.getAsInteger("main_string_guage") ;
        main_string_tension = values.getAsInteger("main_string_tension") ;
        cross_string_make_id = values.getAsInteger("cross_string_make_id") ;
        cross_string_model_id = values.getAsInteger("cross_string_model_id") ;
        cross_string_gauge = values.getAsInteger("cross_string_gauge") ;
        cross_string_tension = values.getAsInteger("cross_string_tension") ;
        racquet_length = values.getAsInteger("racquet_length") ;
        racquet_weight = values.getAsInteger("racquet_weight") ;

        return this ;
    }

    /**
     * Builds a JSON object from the 13 int fields and leaves out use_id, s_id and the timestamps.
     * JSONException is only printed, so the caller always receives a non-null object, which may
     * hold fewer keys if a put failed.
     */
    public JSONObject toJson()
    {
        JSONObject jsonObject = new JSONObject() ;
        try
        {
            jsonObject.put("cross_string_model_id" ,getCross_string_model_id());
            jsonObject.put("racquet_make_id",getRacquet_make_id());
            jsonObject.put("mount_type",getMount_type());
            jsonObject.put("racquet_length",getRacquet_length());
            jsonObject.put("racquet_model_id",getRacquet_model_id());
            jsonObject.put("cross_string_tension",getCross_string_tension());
            jsonObject.put("cross_string_gauge",getCross_string_gauge());
            // The key main_string_gauge is the one fromJson reads for setMain_string_guage.
            jsonObject.put("main_string_gauge",getMain_string_guage());
            jsonObject.put("cross_string_make_id",getCross_string_make_id());
            jsonObject.put("main_string_tension",getMain_string_tension());
            jsonObject.put("racquet_weight",getRacquet_weight());
            jsonObject.put("main_string_make_id",getMain_string_make_id());
            jsonObject.put("main_string_model_id",getMain_string_model_id());

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject ;
    }

    /**
     * Returns null when json is null, when it is not valid JSON, or when any of the 13 keys is
     * missing or not readable as an int, because getInt throws JSONException and bean is never
     * assigned. For example, input lacking only racquet_weight fails at that getInt after 10
     * setters have run, and the method still returns null. On success, use_id comes from
     * GlobalState rather than from the JSON.
     */
    public static ZGMy_racquetBean fromJson(String json)
    {
        ZGMy_racquetBean bean = null ;
        // Only JSONException is caught, so anything the no-argument constructor throws while
        // reading GlobalState reaches the caller.
        try
        {
            if (json != null)
            {
                JSONObject jsonObject = new JSONObject(json) ;
                // only handed out once every field has been parsed
                ZGMy_racquetBean parsed = new ZGMy_racquetBean() ;
                parsed.setCross_string_model_id(jsonObject.getInt("cross_string_model_id"));
                parsed.setRacquet_make_id(jsonObject.getInt("racquet_make_id"));
                parsed.setMount_type(jsonObject.getInt("mount_type"));
                parsed.setRacquet_length(jsonObject.getInt("racquet_length"));
                parsed.setRacquet_model_id(jsonObject.getInt("racquet_model_id"));
                parsed.setCross_string_tension(jsonObject.getInt("cross_string_tension"));
                parsed.setCross_string_gauge(jsonObject.getInt("cross_string_gauge"));
                parsed.setMain_string_guage(jsonObject.getInt("main_string_gauge"));
                parsed.setCross_string_make_id(jsonObject.getInt("cross_string_make_id"));
                parsed.setMain_string_tension(jsonObject.getInt("main_string_tension"));
                parsed.setRacquet_weight(jsonObject.getInt("racquet_weight"));
                parsed.setMain_string_make_id(jsonObject.getInt("main_string_make_id"));
                parsed.setMain_string_model_id(jsonObject.getInt("main_string_model_id"));
                bean = parsed ;

            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return  bean ;
    }


}
