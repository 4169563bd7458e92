/*
 * Stand-in for Tencent Soter's init parameters (com.tencent.soter.wrapper.wrap_task).
 */
package com.tencent.soter.wrapper.wrap_task;

public class InitializeParam {
    private int[] scenes = new int[0];

    public int[] getScenes() {
        return scenes;
    }

    public static class InitializeParamBuilder {
        private final InitializeParam param = new InitializeParam();

        /**
         * SoterWrapperApi.init never reads these scenes.
         */
        public InitializeParamBuilder setScenes(int... scenes) {
            param.scenes = scenes;
            return this;
        }

        public InitializeParam build() {
            return param;
        }
    }
}
