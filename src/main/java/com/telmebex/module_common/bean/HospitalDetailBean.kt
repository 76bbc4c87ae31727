/*
 * Holds one hospital's details; every field defaults to an empty string or zero, so any subset can
 * be built.
 */
package com.telmebex.module_common.bean

data class HospitalDetailBean(
    val logo: String = "",
    val hospital_name: String = "",
    val level_name: String = "",
    val property_name: String = "",
    val type_name: String = "",
    val address: String = "",
    val fudan_rank_name: String = "",
    val intro: String = "",
    val telephone: String = "",
    val guahao_open_state: Int = 0
)
