/*
 * Adds a numeric login user id to the AttachedPayload fields; equals and hashCode also compare the
 * inherited fields, and userId is 0 when not set.
 */
package com.spring.boxes.socket.payload.source;

import com.spring.boxes.dollar.support.socket.payload.AttachedPayload;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
public class AuthorIdPayload extends AttachedPayload {

    @ApiModelProperty("登录ID")
    protected long userId;
}
