/*
 * Fills a SelectorActivity's title field from the "title" string extra of the intent that started
 * it, when ARouter injection runs on that activity.
 */
package cn.ixmeren.welvavio.module.assets;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectorActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a SelectorActivity; any other object makes this cast throw
    // ClassCastException.
    SelectorActivity substitute = (SelectorActivity) target;
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
