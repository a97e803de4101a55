package com.quadevan.commerce.entity;

/**
 * The collected presidents' page: the same members as the presidents' list page.
 */
public class PreslistEntity extends PresidlistEntity {
}
