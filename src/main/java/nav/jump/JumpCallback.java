/*
 * Implemented by whatever actually opens pages; JumpManager forwards every jump request here and
 * returns its boolean result.
 */
package nav.jump;

import android.os.Bundle;

import com.baidu.navisdk.module.page.BNPageConst;

/**
 * 导航页面间跳转回调接口
 */
public interface JumpCallback extends BNPageConst {

    /**
     * 打开指定页面的回调
     *
     * @return 是否跳转成功
     */
    boolean onJump(int targetPageType, Bundle param);

    boolean onJumpWithArgs(int targetPageType, Bundle param, Object... objects);
}
