/*
 * When ARouter injects a CalculatorActivity, copies the "position" int extra from the launching
 * Intent into its position field. If the extra is absent, the field keeps its current value.
 */
package cn.ixmeren.welvavio.module.calculator;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CalculatorActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CalculatorActivity substitute = (CalculatorActivity)target;
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
  }
}
