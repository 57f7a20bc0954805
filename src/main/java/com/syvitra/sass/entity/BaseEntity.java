/*
 * Empty abstract base whose type parameter must itself extend BaseEntity; it declares no members.
 */
package com.syvitra.sass.entity;

public abstract class BaseEntity<N extends BaseEntity> {
}
