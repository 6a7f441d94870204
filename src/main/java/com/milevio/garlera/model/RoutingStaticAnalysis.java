/*
 * Holds two lookup tables keyed by node id: one maps a node to the ids of its neighbour nodes, the
 * other maps a node to the ids of ways it is recorded against. The table is built by repeated add
 * calls and then read through the getters, which hand back the live maps and sets rather than
 * copies. It is stamped with its construction time and is Serializable.
 */
package com.milevio.garlera.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RoutingStaticAnalysis implements Serializable{
    private Map<Long,Set<Long>> nodesNeighboursIdsMap;
    private Map<Long,Set<Long>> nodesMidpointsIdsMap;
    private Date creationDate;

    public RoutingStaticAnalysis() {
        creationDate = new Date();
        nodesNeighboursIdsMap = new HashMap<>();
        nodesMidpointsIdsMap = new HashMap<>();
    }

    /**
     * Creates the node's set on first use; adding the same way twice leaves one entry.
     */
    public void addNodeMidpoint(long node,long way){
        Set<Long> set;
        if(nodesMidpointsIdsMap.containsKey(node)){
            set = nodesMidpointsIdsMap.get(node);
        }else{
            set = new HashSet<>();
            nodesMidpointsIdsMap.put(node,set);
        }
        set.add(way);
    }

    /**
     * Records only node to neighbour; the reverse entry is not created here.
     */
    public void addNodeNeighbour(long node, long neighbour){
        Set<Long> set;
        if(nodesNeighboursIdsMap.containsKey(node)){
            set = nodesNeighboursIdsMap.get(node);
        }else{
            set = new HashSet<>();
            nodesNeighboursIdsMap.put(node,set);
        }
        set.add(neighbour);
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Set<Long> getNodeMidpointsKeySet(){
        return nodesMidpointsIdsMap.keySet();
    }
    public Set<Long> getNodeMidpointsWaysId(long nodeId){
        // Unknown ids get the shared immutable empty set, so callers must not add to the result.
        if(!nodesMidpointsIdsMap.containsKey(nodeId)) return Collections.EMPTY_SET;
        return nodesMidpointsIdsMap.get(nodeId);
    }

    public Set<Long> getNodeNeighbours(long node){
        if(!nodesNeighboursIdsMap.containsKey(node)) return Collections.EMPTY_SET;
        return nodesNeighboursIdsMap.get(node);
    }

    public Set<Long> getNodeNeighboursKeySet(){
        return nodesNeighboursIdsMap.keySet();
    }

    public Map<Long, Set<Long>> getNodesNeighboursIdsMap() {
        return nodesNeighboursIdsMap;
    }

}
