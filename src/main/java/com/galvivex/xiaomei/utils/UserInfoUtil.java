/*
 * Reads the first stored GetUserInfoModel row and returns its class_ level, or 0 when there is no
 * row or the query throws.
 */
package com.galvivex.xiaomei.utils;

import com.galvivex.xiaomei.model.GetUserInfoModel;
import com.orm.query.Select;

/**
 * 本地保存的用户信息。
 */
public class UserInfoUtil {

    // 用户会员等级（class），未登录或未取到用户信息时为 0
    public static int getUserLevel() {
        try {
            GetUserInfoModel user = Select.from(GetUserInfoModel.class).first();
            return user == null ? 0 : user.getClass_();
        } catch (Exception e) {
            return 0;
        }
    }
}
