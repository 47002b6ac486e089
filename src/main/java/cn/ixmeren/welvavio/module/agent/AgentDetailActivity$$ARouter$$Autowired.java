/*
 * ARouter injector that fills AgentDetailActivity's Id field from the "Id" string extra of the
 * Intent that started it; the activity runs it through ARouter's inject call.
 */
package cn.ixmeren.welvavio.module.agent;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AgentDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AgentDetailActivity substitute = (AgentDetailActivity)target;
    // Id ends up null when the Intent carries no "Id" extra.
    substitute.Id = substitute.getIntent().getStringExtra("Id");
  }
}
