/*
 * Holds one custom permission name as a string constant.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji;

final public class Manifest {

    public final static class permission {
        public final static String TT_PANGOLIN ="com.valmetor.peiqi.yizhi.kuailexiaoji.openadsdk.permission.TT_PANGOLIN";
    }

}
