/*
 * Keeps the shared dictionary in UCache filled, first from the copy persisted in KVCache under
 * "UDictionary" and then from the server's dictionary.js. The local flag marks a copy that came
 * from disk. A later call therefore refetches until a network copy has been stored.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.cache.KVCache;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.network.callback.StringCallback;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.common.others.HostManager;
import cn.ixmeren.welvavio.models.UDictionary;

import com.alibaba.fastjson.JSON;

public class UDictionaryDataService extends DataService<UDictionaryDataService> {

    public UDictionaryDataService(Context context) {
        super(context);
    }

    public void getDictionary(String progress){
        getDictionary(progress, false);
    }

    public void getDictionary(String progress,boolean upadet){
        if(upadet){
            // A forced update drops both the memory copy and the persisted copy first, so the
            // dictionary stays null until the download succeeds.
            UCache.get().dictionary = null;
            KVCache.removeSerializable("UDictionary");
            upadte(progress);
        }else if(UCache.get().dictionary == null || UCache.get().dictionary.isLocal()){

            // The persisted copy is placed in memory before the request, so it can be used while
            // the download is still pending.
            UDictionary temp = (UDictionary)KVCache.getSerializable("UDictionary");

            if(temp != null){
                temp.setLocal(true);
                UCache.get().dictionary = temp;
            }
            upadte(progress);
        }
    }

    /**
     * 更新缓存
     */
    private void upadte(String progress){
        HttpUtils.with(context)
                 .progress(progress)
                 .url(HostManager.get().getHost() + "dictionary.js")
                 .autoCancelRequest(false)
                 .get((StringCallback) response -> {
                     if(response.isSuccess()){
                         try {
                             UDictionary temp = JSON.parseObject(((String) response.body()).toString(), UDictionary.class);
                             temp.setLocal(false);
                             UCache.get().dictionary = temp;
                             KVCache.putSerializable("UDictionary",temp);
                         }catch (Exception e){
                             e.printStackTrace();
                         }
                     }
                 });
    }

}
