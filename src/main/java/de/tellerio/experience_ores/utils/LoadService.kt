/*
 * LoadUtil.loadAll finds implementations through ServiceLoader and calls loadAll on each.
 */
package de.tellerio.experience_ores.utils

interface LoadService {
    fun loadAll(packageName: String);
};
