/*
 * Adds no fields or methods of its own; all it holds comes from BaseEntity.
 */
package com.syvitra.sass.entity;

public class PersonalEntity extends BaseEntity {
}
