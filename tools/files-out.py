#!/usr/bin/env python3
"""Rewrites README.md's list of files still out (between the files-out markers) from the files now in.
Run from the project's root: python3 tools/files-out.py [IN-LIST]. IN-LIST names one src/main/java path a
line; without it, the files in target/src-in are taken (what the last build compiled). The groups are the
"### group" headings, each with a line of why and a fenced block of paths: an out file keeps its group, a new
one goes to "not joined yet", and a folder whose files are all out in one group becomes DIR/**."""
import os,re,sys
root='src/main/java'
allf=sorted(os.path.relpath(os.path.join(d,f),root) for d,_,fs in os.walk(root) for f in fs if f.endswith(('.java','.kt')))
infile=sys.argv[1] if len(sys.argv)>1 else None
if infile: ins=set(l.strip() for l in open(infile) if l.strip())
else: ins=set(os.path.relpath(os.path.join(d,f),'target/src-in') for d,_,fs in os.walk('target/src-in') for f in fs)
readme=open('README.md').read()
start=readme.index('<!-- files-out:start -->'); end=readme.index('<!-- files-out:end -->')
sec=readme[start:end]
# parse existing groups
groups=[];cur=None
import fnmatch
for line in sec.splitlines():
    m=re.match(r'^### (.*)',line)
    if m: cur=[m.group(1),[],[]]; groups.append(cur); continue
    if cur is not None and re.match(r'^[A-Za-z0-9_/.*$-]+\.(java|kt)$|^[A-Za-z0-9_/]+/\*\*$',line): cur[1].append(line)
    elif cur is not None and not line.startswith('```') and line.strip() and not cur[1]: cur[2].append(line)
def match(p,f):
    if p.endswith('/**'): return f.startswith(p[:-2])
    return p==f
assign={}
for f in allf:
    if f in ins: continue
    g=next((g[0] for g in groups if any(match(p,f) for p in g[1])),'not joined yet')
    assign[f]=g
names=[g[0] for g in groups]
if 'not joined yet' not in names: groups.insert(0,['not joined yet',[],[]]); names.insert(0,'not joined yet')
def collapse(files,allset):
    out=set(files); res=[]
    dirs=sorted({os.path.dirname(f) for f in files})
    done=set()
    # top-down: largest dir whose all files are in 'files'
    def alldir(d): return [f for f in allf if f.startswith(d+'/')]
    for f in sorted(files):
        if f in done: continue
        parts=f.split('/')[:-1]; best=None
        for i in range(1,len(parts)+1):
            d='/'.join(parts[:i]); a=alldir(d)
            if a and all(x in out for x in a): best=d; break
        if best:
            res.append(best+'/**'); done.update(alldir(best))
        else: res.append(f); done.add(f)
    return res
text='<!-- files-out:start -->\n'
for g in groups:
    fs=[f for f,gg in assign.items() if gg==g[0]]
    if not fs: continue
    text+='### '+g[0]+'\n'+''.join(l+'\n' for l in g[2])+'```\n'+''.join(l+'\n' for l in collapse(fs,set(allf)))+'```\n'
readme=readme[:start]+text+readme[end:]
open('README.md','w').write(readme)
print(len(allf)-len(assign),'in,',len(assign),'out')
