/*
 * Copies the launching Intent's extras into a FindHouseSearchActivity's fields: "type",
 * "workArea", "targetAreaList" and "isModify". A missing "type" or "isModify" extra leaves the
 * field's current value in place, while "workArea" is assigned whatever getStringExtra returns.
 * "targetAreaList" is read as a string and parsed into an ArrayList of strings by the
 * SerializationService that ARouter finds. If no such service exists, it only logs an error and
 * leaves the field unchanged.
 */
package cn.ixmeren.welvavio.module.intelligent_find_house;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class FindHouseSearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FindHouseSearchActivity substitute = (FindHouseSearchActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);

    substitute.workArea = substitute.getIntent().getStringExtra("workArea");

    if (serializationService != null) {
      // The TypeWrapper subclass carries the full generic type ArrayList<String> to parseObject,
      // which the raw class alone could not.
      substitute.targetAreaList = (ArrayList<String>)serializationService.parseObject(substitute.getIntent().getStringExtra("targetAreaList"), new TypeWrapper<ArrayList<String>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'targetAreaList' in class 'FindHouseSearchActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }

    substitute.isModify = substitute.getIntent().getBooleanExtra("isModify", substitute.isModify);
  }
}
