package cn.ixmeren.welvavio.module.house;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BaseHouseListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BaseHouseListActivity substitute = (BaseHouseListActivity)target;
    substitute.subscribeParams = substitute.getIntent().getStringExtra("subscribeParams");
    substitute.estateName = substitute.getIntent().getStringExtra("estateName");
    substitute.sortSelectStr = substitute.getIntent().getStringExtra("sortSelectStr");
    substitute.keyWord = substitute.getIntent().getStringExtra("keyWord");
  }
}
