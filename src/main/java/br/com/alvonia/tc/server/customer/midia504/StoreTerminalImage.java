/*
 * Pairs file names with paths in two parallel arrays, where index i of both arrays describes one
 * entry. Lookups scan linearly and match the first non-null name that is equal. setPath fills the
 * first free path slot and grows both arrays by three once the last slot is reached. deleteFile
 * clears only the name, so that path slot stays occupied and is never reused by setPath.
 */
package br.com.alvonia.tc.server.customer.midia504;

public class StoreTerminalImage {

	private String[] path;
	private String[] fileName;
	
	public StoreTerminalImage() {
		path = new String[10];
		fileName = new String[10];
	}
	
	public String getPath(String fileName) {
		for(int i=0; i< this.fileName.length; i++){
			if(this.fileName[i] != null)
				if(this.fileName[i].equals(fileName)) {
					return path[i];
				}
		}
		return null;
	}
	
	/**
	 * Duplicate names are not rejected, and getPath returns only the first one stored.
	 */
	public boolean setPath(String path, String name){
		
		for(int i=0; i< this.path.length; i++){
			if(this.path[i] == null) {
				this.path[i] = path;
				this.fileName[i] = name;
				return true;
			}
			// grow the arrays when the last slot is taken, so the loop continues into the new space
			if(i == this.path.length - 1)
				resize();
		}
		return false;
	}
	
	private void resize() {
		String[] auxPath = new String[this.path.length + 3]; 
		String[] auxName = new String[this.fileName.length + 3];
		for(int i=0; i< this.path.length ; i++) {
			auxPath[i] = this.path[i];
			auxName[i] = this.fileName[i];
		}
		fileName = auxName;
		path = auxPath;
	}
	
	public String listAllPath() {
		String s = "";
		for(int i=0; i< this.path.length; i++){
			if(this.path[i] != null)
				s+= this.path[i] + "\n";
		}
		return s;
	}
	
	public String listAllName() {
		String s = "";
		for(int i=0; i< this.fileName.length; i++){
			if(this.fileName[i] != null)
				s+= this.fileName[i] + "\n";
		}
		return s;
	}
	
	
	/**
	 * Because only the name is cleared, listAllPath still lists the path of a deleted entry.
	 */
	public boolean deleteFile(String fileName) {
		for(int i=0; i< this.fileName.length; i++){
			if(this.fileName[i] != null)
				if(this.fileName[i].equals(fileName)) {
					this.fileName[i] = null;
					return true;
				}
		}
		return false;
	}
	
}
