package cn.ixmeren.welvavio.cache;

import cn.ixmeren.common.cache.KVCache;
import cn.ixmeren.welvavio.application.UApplicationLike;
import cn.ixmeren.welvavio.models.City;
import cn.ixmeren.welvavio.models.Metro;
import cn.ixmeren.welvavio.models.UDictionary;
import cn.ixmeren.welvavio.models.User;

import java.util.List;

/**
 * 全局缓存：当前用户、当前城市、字典与地铁数据
 */
public class UCache {

    /**
     * KVCache key of the current city, kept across starts.
     */
    public static final String CITY_KEY = "city";

    private static UCache cache;

    public UDictionary dictionary;
    public UApplicationLike applicationLike;
    public User user;

    private City city;
    private List<Metro> metros;

    public static UCache get() {
        if (cache == null) {
            cache = new UCache();
        }
        return cache;
    }

    public City getCity() {
        return city;
    }

    /**
     * Also stores the city, so the next start finds it.
     */
    public void setCity(City city) {
        this.city = city;
        KVCache.putSerializable(CITY_KEY, city);
    }

    /**
     * Reads the stored city back; the Application calls it once at start.
     */
    public void restoreCity() {
        this.city = (City) KVCache.getSerializable(CITY_KEY);
    }

    public User getUser() {
        return user;
    }

    public List<Metro> getMetros() {
        return metros;
    }

    public void setMetros(List<Metro> metros) {
        this.metros = metros;
    }
}
