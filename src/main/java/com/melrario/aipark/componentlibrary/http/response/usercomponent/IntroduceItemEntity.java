/*
 * Wraps one content string; the no-arg constructor leaves it empty, and the other constructor sets
 * it.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

public class IntroduceItemEntity {
    public String content = "";

    public IntroduceItemEntity(String content) {
        this.content = content;
    }

    public IntroduceItemEntity() {
    }
}
